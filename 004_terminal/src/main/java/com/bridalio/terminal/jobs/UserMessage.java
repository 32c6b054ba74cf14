package com.bridalio.terminal.jobs;

import com.bridalio.terminal.JsonBean;

import java.util.Arrays;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Notification sent by the server with a model (key "_notification"): a type such as "error", a
 * message key and the message parameters.
 */
public class UserMessage implements JsonBean {

	private String type;
	private String key;
	private String[] parameters;

	public UserMessage() {
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String[] getParameters() {
		return parameters;
	}

	public void setParameters(String[] parameters) {
		this.parameters = parameters;
	}

	/**
	 * Null type and key become "", and null parameters an empty array, so every key is present.
	 */
	public JSONObject asJson() {
		JSONObject obj = new JSONObject();
		obj.put("type", getType() != null ? getType() : "");
		obj.put("key", getKey() != null ? getKey() : "");
		JSONArray params = new JSONArray();
		if (getParameters() != null) {
			params.addAll(Arrays.asList(getParameters()));
		}
		obj.put("parameters", params);
		return obj;
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		UserMessage that = (UserMessage) o;

		if (type != null ? !type.equals(that.type) : that.type != null) return false;
		if (key != null ? !key.equals(that.key) : that.key != null) return false;
		return Arrays.equals(parameters, that.parameters);
	}

	public int hashCode() {
		int result = type != null ? type.hashCode() : 0;
		result = 31 * result + (key != null ? key.hashCode() : 0);
		result = 31 * result + Arrays.hashCode(parameters);
		return result;
	}

	public String toString() {
		return "UserMessage{type='" + type + "', key='" + key + "', parameters="
				+ (parameters == null ? null : Arrays.asList(parameters)) + '}';
	}
}
