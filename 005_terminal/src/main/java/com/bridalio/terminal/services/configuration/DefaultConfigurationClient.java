/*
 * Fetches the cluster configuration from the server with an HTTP GET and maps the JSON reply onto
 * ClusterConfiguration. The base URL and retry handler come from AbstractClient, which is built
 * from the LtConfigurationProvider passed in. Any failure, an error status included, reaches the
 * caller as ConfigurationClientException.
 */
package com.bridalio.terminal.services.configuration;

import com.bridalio.http.client.Request;
import com.bridalio.http.client.Response;
import com.bridalio.terminal.AbstractClient;
import com.bridalio.terminal.configuration.LtConfigurationProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultConfigurationClient
        extends AbstractClient
        implements ConfigurationClient {

    private final Logger log = LoggerFactory.getLogger(getClass());

    public DefaultConfigurationClient(final LtConfigurationProvider ltConfigurationProvider) {
        super(ltConfigurationProvider);
    }

    @Override
    public ClusterConfiguration getClusterConfiguration()
            throws ConfigurationClientException {
        try {
            final Request request = Request.get(getClusterConfigurationUrl())
                    .setMethodParameter("http.method.retry-handler", getRetryHandler()).setAllowCircularRedirects();
            Response response = request.execute();
            // This runs before parsing, so an error reply is never mapped as configuration. The
            // exception it throws is caught just below and wrapped again, so the status message
            // ends up as the cause.
            checkStatusCode(response.getStatusCode());
            return response.asJson(ClusterConfiguration.class);
        } catch (Exception e) {
            log.error("'getClusterConfiguration' REST request failed, details: ", e);
            throw new ConfigurationClientException("Failed to obtain cluster configuration.", e);
        }
    }

    private void checkStatusCode(final int statusCode)
            throws ConfigurationClientException {
        if (isHttpStatusError(statusCode)) {
            throw new ConfigurationClientException("Server returned server error code " + statusCode);
        }
    }

    private String getClusterConfigurationUrl() {
        // Builds the path configuration/cluster under the base URL.
        return getSqtsBaseUrl().concat("configuration").concat("/cluster");
    }
}
