/*
 * Drives accounting sessions for a user at a terminal: it creates, reads, updates and closes a
 * copy-scan session, reads the print-session status, and extends or terminates the main session.
 * Every method builds its URL from the base URL plus a template whose {terminalId} and {username}
 * placeholders are filled by setUriParam, attaches the shared retry handler, and executes once.
 * Unlike the other clients, no status check is made here. Callers receive the raw Response, or
 * only its status code, and must judge success themselves; only exceptions thrown while building
 * or executing the request become OnlineAccountingClientException.
 */
package com.bridalio.terminal.services.onlineaccounting;

import com.bridalio.http.client.Request;
import com.bridalio.http.client.Response;
import com.bridalio.terminal.AbstractClient;
import com.bridalio.terminal.configuration.LtConfigurationProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultOnlineAccountingClient
        extends AbstractClient
        implements OnlineAccountingClient {

    private final Logger log = LoggerFactory.getLogger(getClass());

    public DefaultOnlineAccountingClient(final LtConfigurationProvider ltConfigurationProvider) {
        super(ltConfigurationProvider);
    }

    /**
     * POSTs to the copy-scan path with an empty string body. The Response is returned whatever its
     * status, so a rejected creation is not an exception.
     */
    @Override
    public Response createCopyScanSession(final String terminalId, final String username)
            throws OnlineAccountingClientException {
        try {
            final Request request = Request.post(getSqtsBaseUrl().concat("terminal/{terminalId}/accounting-session/{username}/copy-scan"))
                    .setUriParam("username", username).setUriParam("terminalId", terminalId)
                    .setMethodParameter("http.method.retry-handler", getRetryHandler()).setAllowCircularRedirects();
            request.setBody("");
            return request.execute();
        } catch (Exception ex) {
            log.error("'extendDeviceSession' REST request failed, details: ", ex);
            throw new OnlineAccountingClientException("Failed to extend device session.", ex);
        }
    }

    /**
     * The copy-scan methods share one path and vary the HTTP verb: POST creates, GET reads, PUT
     * updates and DELETE closes.
     */
    @Override
    public Response getCopyScanSession(final String terminalId, final String username)
            throws OnlineAccountingClientException {
        try {
            final Request request = Request.get(getSqtsBaseUrl().concat("terminal/{terminalId}/accounting-session/{username}/copy-scan"))
                    .setUriParam("username", username).setUriParam("terminalId", terminalId)
                    .setMethodParameter("http.method.retry-handler", getRetryHandler()).setAllowCircularRedirects();
            return request.execute();
        } catch (Exception ex) {
            log.error("'extendDeviceSession' REST request failed, details: ", ex);
            throw new OnlineAccountingClientException("Failed to extend device session.", ex);
        }
    }

    @Override
    public Response updateCopyScanSession(final String terminalId, final String username)
            throws OnlineAccountingClientException {
        try {
            final Request request = Request.put(getSqtsBaseUrl().concat("terminal/{terminalId}/accounting-session/{username}/copy-scan"))
                    .setUriParam("username", username).setUriParam("terminalId", terminalId)
                    .setMethodParameter("http.method.retry-handler", getRetryHandler()).setAllowCircularRedirects();
            return request.execute();
        } catch (Exception ex) {
            log.error("'extendDeviceSession' REST request failed, details: ", ex);
            throw new OnlineAccountingClientException("Failed to extend device session.", ex);
        }
    }

    /**
     * DELETE ends the copy-scan session. As with the other methods, the caller must inspect the
     * returned status.
     */
    @Override
    public Response closeCopyScanSession(final String terminalId, final String username)
            throws OnlineAccountingClientException {
        try {
            final Request request = Request.delete(getSqtsBaseUrl().concat("terminal/{terminalId}/accounting-session/{username}/copy-scan"))
                    .setUriParam("username", username).setUriParam("terminalId", terminalId)
                    .setMethodParameter("http.method.retry-handler", getRetryHandler()).setAllowCircularRedirects();
            return request.execute();
        } catch (Exception ex) {
            log.error("'extendDeviceSession' REST request failed, details: ", ex);
            throw new OnlineAccountingClientException("Failed to extend device session.", ex);
        }
    }

    /**
     * Returns only the HTTP status code of a GET on the print session path, so the caller decides
     * what each code means. The body is discarded.
     */
    @Override
    public int getPrintSessionStatus(final String terminalId, final String username)
            throws OnlineAccountingClientException {
        try {
            final Request request = Request.get(getSqtsBaseUrl().concat("terminal/{terminalId}/accounting-session/{username}/print"))
                    .setUriParam("username", username).setUriParam("terminalId", terminalId)
                    .setMethodParameter("http.method.retry-handler", getRetryHandler()).setAllowCircularRedirects();
            return request.execute().getStatusCode();
        } catch (Exception ex) {
            log.error("'getPrintSessionStatus' REST request failed, details: ", ex);
            throw new OnlineAccountingClientException("Failed to obtain print session status.", ex);
        }
    }

    /**
     * Targets the session path itself, with no copy-scan or print suffix, using PUT with an empty
     * body.
     */
    @Override
    public Response extendDeviceSession(final String terminalId, final String username)
            throws OnlineAccountingClientException {
        try {
            final Request request = Request.put(getSqtsBaseUrl().concat("terminal/{terminalId}/accounting-session/{username}"))
                    .setUriParam("username", username).setUriParam("terminalId", terminalId)
                    .setMethodParameter("http.method.retry-handler", getRetryHandler()).setAllowCircularRedirects();
            // An empty string body is set before execute, as in createCopyScanSession and
            // terminateSession.
            request.setBody("");
            return request.execute();
        } catch (Exception ex) {
            log.error("'extendDeviceSession' REST request failed, details: ", ex);
            throw new OnlineAccountingClientException("Failed to extend device session.", ex);
        }
    }

    /**
     * Sends a DELETE to the same session path that extendDeviceSession uses. An empty body is
     * still set, and the Response is handed back unchecked.
     */
    @Override
    public Response terminateSession(final String terminalId, final String username)
            throws OnlineAccountingClientException {
        try {
            final Request request = Request.delete(getSqtsBaseUrl().concat("terminal/{terminalId}/accounting-session/{username}"))
                    .setUriParam("username", username).setUriParam("terminalId", terminalId)
                    .setMethodParameter("http.method.retry-handler", getRetryHandler()).setAllowCircularRedirects();
            request.setBody("");
            return request.execute();
        } catch (Exception ex) {
            log.error("'terminateSession' REST request failed, details: ", ex);
            throw new OnlineAccountingClientException("Failed to terminate device session.", ex);
        }
    }
}
