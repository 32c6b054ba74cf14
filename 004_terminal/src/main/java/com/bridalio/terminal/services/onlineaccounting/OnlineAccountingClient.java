package com.bridalio.terminal.services.onlineaccounting;

import com.bridalio.http.client.Response;

/**
 * Copy/scan session calls return the raw Response for the caller to inspect. Only
 * getPrintSessionStatus returns an int instead.
 */
public interface OnlineAccountingClient {

    /**
     * Creation takes a custom HTTP header where the other calls take a session token.
     */
    Response createCopyScanSession(String terminalId, String customHttpHeader) throws OnlineAccountingClientException;

    Response getCopyScanSession(String terminalId, String sessionToken) throws OnlineAccountingClientException;

    Response updateCopyScanSession(String terminalId, String sessionToken) throws OnlineAccountingClientException;

    Response closeCopyScanSession(String terminalId, String sessionToken) throws OnlineAccountingClientException;

    int getPrintSessionStatus(String terminalId, String sessionToken) throws OnlineAccountingClientException;

    Response extendDeviceSession(String terminalId, String sessionToken) throws OnlineAccountingClientException;

    Response terminateSession(String terminalId, String sessionToken) throws OnlineAccountingClientException;
}
