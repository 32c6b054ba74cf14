/*
 * Holds one user notification for a print result, taken from a JobList or built from a type and
 * key; the last setter called wins, and asJson writes it under _notification, or null if none was
 * set.
 */
package com.bridalio.terminal.jobs;

import org.json.simple.JSONObject;

public class PrintResponse {

	private UserMessage notification;

	public void setNotificationFrom(JobList jobList) {
		this.notification = jobList.get_notification();
	}

	public void setNotification(String type, String key) {
		UserMessage message = new UserMessage();
		message.setType(type);
		message.setKey(key);
		this.notification = message;
	}

	@SuppressWarnings("unchecked")
	public JSONObject asJson() {
		JSONObject obj = new JSONObject();
		obj.put("_notification", notification != null ? notification.asJson() : null);
		return obj;
	}
}
