/*
 * Pairs a billing code id with its name and turns the pair into JSON under the keys billingCodeId
 * and billingCodeName. equals compares both fields with null-safe checks. hashCode uses only the
 * id, which still gives equal objects equal hashes, but objects that share an id and differ in
 * name collide.
 */
package com.bridalio.terminal.billingcode;

import com.bridalio.terminal.JsonBean;

import org.json.simple.JSONObject;

public class ExtendedJobMetadata implements JsonBean {
  private Long billingCodeId;

  private String billingCodeName;

  /**
   * Leaves both fields null, and asJson then writes both keys with null values.
   */
  public ExtendedJobMetadata() {}

  public ExtendedJobMetadata(final Long billingCodeId, final String billingCodeName) {
    this.billingCodeId = billingCodeId;
    this.billingCodeName = billingCodeName;
  }

  public Long getBillingCodeId() {
    return this.billingCodeId;
  }

  public void setBillingCodeId(final Long billingCodeId) {
    this.billingCodeId = billingCodeId;
  }

  public String getBillingCodeName() {
    return this.billingCodeName;
  }

  public void setBillingCodeName(final String billingCodeName) {
    this.billingCodeName = billingCodeName;
  }

  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass means a subclass instance is never equal to this class.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final ExtendedJobMetadata that = ((ExtendedJobMetadata)o);

    if (this.billingCodeId != null?!this.billingCodeId.equals(that.billingCodeId):that.billingCodeId != null) {
    	return false;
    }
    if (this.billingCodeName != null?!this.billingCodeName.equals(that.billingCodeName):that.billingCodeName != null) {
    	return false;
    }

    return true;
  }

  public int hashCode() {
    // A null id hashes to 0. For example, two objects with null ids and different names both hash
    // to 0 and are not equal.
    return (this.billingCodeId != null?this.billingCodeId.hashCode():0);
  }

  public String toString() {
    // The output is labelled ChangedBillingCode, so log searches must use that word.
    return new StringBuffer().append("ChangedBillingCode{").append("billingCodeId=").append(this.billingCodeId).append(", billingCodeName=").append(this.billingCodeName).append('}').toString();
  }

  public JSONObject asJson() {
    JSONObject result = new JSONObject();
    result.put("billingCodeId", this.getBillingCodeId());
    result.put("billingCodeName", this.getBillingCodeName());
    return result;
  }
}
