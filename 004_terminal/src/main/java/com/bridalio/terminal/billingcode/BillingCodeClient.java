package com.bridalio.terminal.billingcode;

import com.bridalio.terminal.TerminalClientException;

/**
 * getBillingCodes and search take the same argument types; search sends a search request as the
 * body where getBillingCodes sends the session. select omits the body and redirectTo. All fail
 * with TerminalClientException.
 */
public interface BillingCodeClient {

  BillingCodeList getBillingCodes(String terminalId, Long id, Long startAtItem, Integer pageSize, String session, String redirectTo) throws TerminalClientException;

  BillingCodeList select(String terminalId, Long itemId, Long startAtItem,  Integer pageSize) throws TerminalClientException;

  BillingCodeList search(String terminalId, Long itemId, Long startAtItem, Integer pageSize, String searchRequest, String redirectTo) throws TerminalClientException;
}
