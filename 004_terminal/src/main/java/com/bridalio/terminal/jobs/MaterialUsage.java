/*
 * Records how much of one material a job uses, as a type and a length in millimetres, and turns it
 * into JSON; equality and hashing both use the two fields, with null allowed on either.
 */
package com.bridalio.terminal.jobs;

import com.bridalio.terminal.JsonBean;

import org.json.simple.JSONObject;

public class MaterialUsage implements JsonBean {

	private String materialType;
	private Long lengthInMillimeters;

	public Long getLengthInMillimeters() {
		return lengthInMillimeters;
	}

	public void setLengthInMillimeters(Long lengthInMillimeters) {
		this.lengthInMillimeters = lengthInMillimeters;
	}

	public String getMaterialType() {
		return materialType;
	}

	public void setMaterialType(String materialType) {
		this.materialType = materialType;
	}

	@Override
	@SuppressWarnings("unchecked")
	public JSONObject asJson() {
		JSONObject obj = new JSONObject();
		// A null type is sent as an empty string, while a null length is put as null, so both keys
		// are always present.
		obj.put("materialType", getMaterialType() != null ? getMaterialType() : "");
		obj.put("lengthInMillimeters", getLengthInMillimeters());
		return obj;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MaterialUsage that = (MaterialUsage) o;
		return
				(materialType != null ? materialType.equals(that.materialType) : that.materialType == null) &&
				(lengthInMillimeters != null ? lengthInMillimeters.equals(that.lengthInMillimeters) : that.lengthInMillimeters == null);
	}

	@Override
	public int hashCode() {
		// Null fields hash as 0; e.g. type null and length 5 gives 31*0 + 5 = 5.
		int result = (materialType != null ? materialType.hashCode() : 0);
		result = 31 * result + (lengthInMillimeters != null ? lengthInMillimeters.hashCode() : 0);
		return result;
	}
}
