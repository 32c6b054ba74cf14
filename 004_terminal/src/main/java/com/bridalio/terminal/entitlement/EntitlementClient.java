package com.bridalio.terminal.entitlement;

public interface EntitlementClient {
  TransactionResult Reserve(String userLogon, TransactionInfo transactionInfo) throws EntitlementException;

  TransactionResult Reserve(String transactionID, String deviceID, String spoolID) throws EntitlementException;

  /**
   * Cancel takes deviceID before transactionID, the reverse of the three-id Reserve; keep argument
   * order in mind.
   */
  void Cancel(String deviceID, String transactionID, String spoolID) throws EntitlementException;
}
