package com.bridalio.terminal.services.onlineaccounting;

import com.bridalio.http.client.Response;

/**
 * Declares the copy/scan session calls (create, get, update, close) together with print session
 * status, device session extension and session termination. Every method takes the same terminal
 * id and username pair and throws the same checked exception. All of them return the HTTP client
 * Response for the caller to inspect, except getPrintSessionStatus.
 */
public interface OnlineAccountingClient {

    /**
     * Takes the terminal id and username that name the accounting session, like the other calls.
     */
    Response createCopyScanSession(String terminalId, String username) throws OnlineAccountingClientException;

    Response getCopyScanSession(String terminalId, String username) throws OnlineAccountingClientException;

    Response updateCopyScanSession(String terminalId, String username) throws OnlineAccountingClientException;

    Response closeCopyScanSession(String terminalId, String username) throws OnlineAccountingClientException;

    /**
     * Returns a bare int instead of a Response; what the number means is decided by the
     * implementation.
     */
    int getPrintSessionStatus(String terminalId, String username) throws OnlineAccountingClientException;

    Response extendDeviceSession(String terminalId, String username) throws OnlineAccountingClientException;

    Response terminateSession(String terminalId, String username) throws OnlineAccountingClientException;
}
