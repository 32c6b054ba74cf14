package com.bridalio.terminal.entitlement;

import com.bridalio.terminal.JsonBean;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Body of a reserve request: the user to reserve for and the operations to be paid.
 */
public class TransactionInfo implements JsonBean {
  private final String username;

  private final OperationDetail[] operations;

  public TransactionInfo(String username, OperationDetail[] operations) {
    this.username = username;
    this.operations = operations;
  }

  public String getUsername() {
    return this.username;
  }

  public OperationDetail[] getOperations() {
    return this.operations;
  }

  /**
   * A null username becomes "", and null operations an empty array, so every key is present.
   */
  public JSONObject asJson() {
    JSONObject obj = new JSONObject();
    obj.put("username", this.username != null ? this.username : "");
    JSONArray ops = new JSONArray();
    if (this.operations != null) {
      for (int i = 0; i < this.operations.length; i++) {
        ops.add(this.operations[i].asJson());
      }
    }
    obj.put("operations", ops);
    return obj;
  }
}
