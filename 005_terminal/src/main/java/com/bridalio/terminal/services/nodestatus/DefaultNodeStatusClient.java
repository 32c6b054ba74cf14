/*
 * Queries the server for two node statuses, the terminal server and the spooler controller. Both
 * use the same GET call and differ only in the final path segment and in their error messages.
 * Each call checks the status code before mapping the JSON body onto NodeStatus. Each failure is
 * logged under the method's name and rethrown as NodeStatusClientException wrapping the cause.
 */
package com.bridalio.terminal.services.nodestatus;

import com.bridalio.http.client.Request;
import com.bridalio.http.client.Response;
import com.bridalio.terminal.AbstractClient;
import com.bridalio.terminal.configuration.LtConfigurationProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultNodeStatusClient
        extends AbstractClient
        implements NodeStatusClient {

    private final Logger log = LoggerFactory.getLogger(getClass());

    public DefaultNodeStatusClient(final LtConfigurationProvider ltConfigurationProvider) {
        super(ltConfigurationProvider);
    }

    @Override
    public NodeStatus getNodeStatus()
            throws NodeStatusClientException {
        try {
            // The path is fixed and has no URI parameters, so the request targets
            // nodeStatus/terminalServer under the base URL.
            final Request request = Request.get(getSqtsBaseUrl().concat("nodeStatus/terminalServer"))
                    .setMethodParameter("http.method.retry-handler", getRetryHandler()).setAllowCircularRedirects();
            Response response = request.execute();
            checkStatusCode(response.getStatusCode());
            return response.asJson(NodeStatus.class);
        } catch (Exception e) {
            log.error("'getNodeStatus' REST request failed, details: ", e);
            throw new NodeStatusClientException("Failed to obtain device status", e);
        }
    }


    @Override
    public NodeStatus getSpocStatus()
            throws NodeStatusClientException {
        try {
            // Same shape as getNodeStatus, but against nodeStatus/spoolerController.
            final Request request = Request.get(getSqtsBaseUrl().concat("nodeStatus/spoolerController"))
                    .setMethodParameter("http.method.retry-handler", getRetryHandler()).setAllowCircularRedirects();
            Response response = request.execute();
            checkStatusCode(response.getStatusCode());
            return response.asJson(NodeStatus.class);
        } catch (Exception e) {
            log.error("'getSpocStatus' REST request failed, details: ", e);
            throw new NodeStatusClientException("Failed to obtain SPOC status", e);
        }
    }

    private void checkStatusCode(final int statusCode)
            throws NodeStatusClientException {
        // An exception thrown here is caught by the calling method's catch block and wrapped once
        // more.
        if (isHttpStatusError(statusCode)) {
            throw new NodeStatusClientException("Server returned server error code " + statusCode);
        }
    }
}
