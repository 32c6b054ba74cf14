/*
 * Looks up the status of one terminal by its id with an HTTP GET and maps the JSON reply onto
 * DeviceStatus. Request setup comes from AbstractClient. Any failure, an error status included, is
 * logged and rethrown as DeviceStatusClientException.
 */
package com.bridalio.terminal.services.devicestatus;

import com.bridalio.http.client.Request;
import com.bridalio.http.client.Response;
import com.bridalio.terminal.AbstractClient;
import com.bridalio.terminal.configuration.LtConfigurationProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultDeviceStatusClient
        extends AbstractClient
        implements DeviceStatusClient {

    private final Logger log = LoggerFactory.getLogger(getClass());

    public DefaultDeviceStatusClient(final LtConfigurationProvider ltConfigurationProvider) {
        super(ltConfigurationProvider);
    }

    @Override
    public DeviceStatus getDeviceStatus(String terminalId)
            throws DeviceStatusClientException {
        try {
            // {terminalId} is a placeholder that setUriParam fills in. The base URL ends with "/".
            final Request request = Request.get(getSqtsBaseUrl().concat("deviceStatus/{terminalId}"))
                    .setUriParam("terminalId", terminalId)
                    .setMethodParameter("http.method.retry-handler", getRetryHandler()).setAllowCircularRedirects();
            Response response = request.execute();
            // The status is checked before asJson, so an error body is never parsed. Its exception
            // is caught by the block below and wrapped, so the status message ends up as the
            // cause.
            checkStatusCode(response.getStatusCode());
            return response.asJson(DeviceStatus.class);
        } catch (Exception e) {
            log.error("'getDeviceStatus' REST request failed, details: ", e);
            throw new DeviceStatusClientException("Failed to obtain device status", e);
        }

    }

    /**
     * Turns a completed exchange with an error status into a failure. Which codes count as errors
     * is decided by isHttpStatusError.
     */
    private void checkStatusCode(final int statusCode)
            throws DeviceStatusClientException {
        if (isHttpStatusError(statusCode)) {
            throw new DeviceStatusClientException("Server returned server error code " + statusCode);
        }
    }
}
