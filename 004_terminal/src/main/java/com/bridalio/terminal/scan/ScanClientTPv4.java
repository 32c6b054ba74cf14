/*
 * Starts a scan on a terminal from a parameter string.
 */
package com.bridalio.terminal.scan;

import com.bridalio.terminal.SqtaModelBase;

public interface ScanClientTPv4 {
    SqtaModelBase startScan(String terminalId, String params) throws ScanClientException;
}
