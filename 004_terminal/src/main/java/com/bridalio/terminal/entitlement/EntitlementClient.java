package com.bridalio.terminal.entitlement;

public interface EntitlementClient {
  TransactionResult Reserve(String terminalId, TransactionInfo transactionInfo) throws EntitlementException;

  TransactionResult Reserve(String terminalId, String username, String body) throws EntitlementException;

  /**
   * Cancel takes the terminal id and username in the same order as the three-argument Reserve,
   * followed by the id of the transaction to cancel.
   */
  void Cancel(String terminalId, String username, String transactionId) throws EntitlementException;
}
