/*
 * Result of an EntitlementClient.Reserve call. It carries success and transactionCreated flags
 * plus the notification inherited from SqtaModelBase. equals and hashCode include the base class's
 * versions before adding the flags. asJson writes the notification through its own asJson, or null
 * when there is none.
 */
package com.bridalio.terminal.entitlement;

import com.bridalio.terminal.JsonBean;
import com.bridalio.terminal.SqtaModelBase;

import org.json.simple.JSONObject;

public class TransactionResult extends SqtaModelBase implements JsonBean {

  /**
   * Both flags stay false until set, so an unset result reads as not successful with no
   * transaction created.
   */
  private boolean success;

  private boolean transactionCreated;

  public boolean isSuccess() {
    return success;
  }

  public boolean isTransactionCreated() {
    return this.transactionCreated;
  }

  public void setSuccess(final boolean success) {
    this.success = success;
  }

  public void setTransactionCreated(final boolean transactionCreated) {
    this.transactionCreated = transactionCreated;
  }

  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    // Whatever SqtaModelBase.equals compares must match as well before the flags are checked.
    if (!super.equals(o)) {
      return false;
    }

    final TransactionResult that = ((TransactionResult)o);

    if (this.success != that.success) {
    	return false;
    }
    return this.transactionCreated == that.transactionCreated;
  }

  public int hashCode() {
    // Starts from the base hash. For example, base hash b with success true and transactionCreated
    // false gives 31*(31*b+1)+0 = 961*b+31.
    int result=super.hashCode();
    result=31 * result+(this.success ? 1 : 0);
    result=31 * result+(this.transactionCreated ? 1 : 0);
    return result;
  }

  public String toString() {
    return new StringBuffer().append("TransactionResult{").append("success=").append(this.success).append(", transactionCreated=").append(this.transactionCreated).append(", _notification=").append(this.get_notification()).append('}').toString();
  }

  public JSONObject asJson() {
    JSONObject obj = new JSONObject();
    obj.put("success", new Boolean(this.isSuccess()));
    obj.put("transactionCreated", new Boolean(this.isTransactionCreated()));
    // The null check means a result without a notification writes the key with a null value
    // instead of throwing.
    obj.put("_notification", this.get_notification() == null ? null : this.get_notification().asJson());
    return obj;
  }
}
