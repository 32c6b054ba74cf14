/*
 * Reads one terminal's record, its features, a single feature, its settings and its configuration
 * from a REST service, each with one GET request mapped from JSON. Every method fills the shared
 * URL template from getTerminalUrlBase with the terminal id, adds any resource suffix, and
 * attaches the superclass's retry handler, and allows circular redirects before executing. The
 * status code is then checked with checkStatusCode and the body is mapped to the result type. Any
 * exception in these steps, including a rejected status or a mapping failure, is logged and
 * rethrown as TerminalClientException with the cause attached.
 */
package com.bridalio.terminal.services.terminal;

import com.bridalio.http.client.Request;
import com.bridalio.http.client.Response;
import com.bridalio.terminal.AbstractClient;
import com.bridalio.terminal.configuration.LtConfigurationProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultTerminalClient extends AbstractClient implements TerminalClient {
    private final Logger log = LoggerFactory.getLogger(getClass());

    public DefaultTerminalClient(LtConfigurationProvider configurationProvider) {
        super(configurationProvider);
    }

    public Terminal getTerminal(String terminalId) throws TerminalClientException {
        try {
            // No suffix is appended, so the request goes to the template itself; for example,
            // terminal id "T1" gives ".../terminal/T1/".
            Request request = Request.get(getTerminalUrlBase())
                    .setUriParam("terminalId", terminalId)
                    .setMethodParameter("http.method.retry-handler", getRetryHandler())
                    .setAllowCircularRedirects();

            Response response = request.execute();
            // A rejected status throws here inside the try, so the catch below wraps it in a
            // second TerminalClientException.
            checkStatusCode(response.getStatusCode());

            return (Terminal) response.asJson(Terminal.class);
        } catch (Exception ex) {
            log.error("'getTerminal' REST request failed, details: ", ex);
            throw new TerminalClientException("Failed to obtain terminal", ex);
        }
    }

    public Feature[] getFeatures(String terminalId) throws TerminalClientException {
        try {
            // The template ends with a slash, so the suffix yields
            // ".../terminal/{terminalId}/features" before the id is substituted.
            Request request = Request.get(getTerminalUrlBase() + "features")
                    .setUriParam("terminalId", terminalId)
                    .setMethodParameter("http.method.retry-handler", getRetryHandler())
                    .setAllowCircularRedirects();

            Response response = request.execute();
            checkStatusCode(response.getStatusCode());

            return (Feature[]) response.asJson(Feature[].class);
        } catch (Exception ex) {
            log.error("'getFeatures' REST request failed, details: ", ex);
            throw new TerminalClientException("Failed to obtain terminal features", ex);
        }
    }

    public Feature getFeature(String terminalId, FeatureType featureType) throws TerminalClientException {
        try {
            // Both placeholders are bound; for terminal "T1" the path becomes
            // ".../terminal/T1/features/" with featureType filling the last segment.
            Request request = Request.get(getTerminalUrlBase() + "features/{featureType}")
                    .setUriParam("terminalId", terminalId)
                    .setUriParam("featureType", featureType)
                    .setMethodParameter("http.method.retry-handler", getRetryHandler())
                    .setAllowCircularRedirects();

            Response response = request.execute();
            // An unknown feature is reported as absent rather than as an error
            if (response.getStatusCode() == 404) {
                // This test runs before checkStatusCode, so a 404 returns null instead of being
                // judged as an error status.
                return null;
            }
            checkStatusCode(response.getStatusCode());

            return (Feature) response.asJson(Feature.class);
        } catch (Exception ex) {
            log.error("'getFeature' REST request failed, details: ", ex);
            throw new TerminalClientException("Failed to obtain terminal feature", ex);
        }
    }

    public TerminalSettings getSettings(String terminalId) throws TerminalClientException {
        try {
            Request request = Request.get(getTerminalUrlBase() + "settings")
                    .setUriParam("terminalId", terminalId)
                    .setMethodParameter("http.method.retry-handler", getRetryHandler())
                    .setAllowCircularRedirects();

            Response response = request.execute();
            checkStatusCode(response.getStatusCode());

            return (TerminalSettings) response.asJson(TerminalSettings.class);
        } catch (Exception ex) {
            log.error("'getSettings' REST request failed, details: ", ex);
            throw new TerminalClientException("Failed to obtain terminal settings", ex);
        }
    }

    public TerminalConfiguration getTerminalConfiguration(String terminalId) throws TerminalClientException {
        try {
            // concat behaves like the + used in the other methods, giving
            // ".../terminal/{terminalId}/configuration".
            Request request = Request.get(getTerminalUrlBase().concat("configuration"))
                    .setUriParam("terminalId", terminalId)
                    .setMethodParameter("http.method.retry-handler", getRetryHandler())
                    .setAllowCircularRedirects();

            Response response = request.execute();

            checkStatusCode(response.getStatusCode());

            return (TerminalConfiguration) response.asJson(TerminalConfiguration.class);
        } catch (Exception ex) {
            log.error("'getTerminalConfiguration' REST request failed, details: ", ex);
            throw new TerminalClientException("Failed to obtain terminal configuration.", ex);
        }
    }

    private String getTerminalUrlBase() {
        // The trailing slash lets callers append a resource name directly, and "{terminalId}"
        // stays a placeholder until setUriParam fills it.
        return getSqtsBaseUrl().concat("terminal/{terminalId}/");
    }

    private void checkStatusCode(int statusCode) throws TerminalClientException {
        // Which codes count as errors is decided by isHttpStatusError in the superclass; for 500
        // the message reads "Server returned server error code 500".
        if (isHttpStatusError(statusCode)) {
            throw new TerminalClientException("Server returned server error code " + statusCode);
        }
    }
}
