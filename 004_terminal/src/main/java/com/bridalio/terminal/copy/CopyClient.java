/*
 * Starts a copy for a terminal and session, returning the base model or throwing
 * CopyClientException.
 */
package com.bridalio.terminal.copy;

import com.bridalio.terminal.SqtaModelBase;

public interface CopyClient {

  SqtaModelBase startCopy(String terminalId, String session) throws CopyClientException;
}
