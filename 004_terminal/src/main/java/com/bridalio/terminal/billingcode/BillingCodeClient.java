package com.bridalio.terminal.billingcode;

import com.bridalio.terminal.TerminalClientException;

/**
 * getBillingCodes and search take identical arguments; select omits the name filters. All fail
 * with TerminalClientException.
 */
public interface BillingCodeClient {

  BillingCodeList getBillingCodes(String sqtaUid, Long codeId, Long jobId, Integer count, String codeNamePart, String descriptionNamePart) throws TerminalClientException;

  BillingCodeList select(String sqtaUid, Long codeId, Long jobId,  Integer count) throws TerminalClientException;

  BillingCodeList search(String sqtaUid, Long codeId, Long jobId, Integer count, String codeNamePart, String descriptionNamePart) throws TerminalClientException;
}
