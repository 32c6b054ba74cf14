/*
 * Asks the SQTA copy endpoint to start a copy operation for a terminal and returns the server's
 * reply as an SqtaModelBase. The request is a GET to the base URL plus "copy", with the session as
 * its body, sent with the stored authentication token. That token is then replaced by the one in
 * the response, before handleRedirect processes the parsed result.
 */
package com.bridalio.terminal.copy;

import com.bridalio.http.client.Request;
import com.bridalio.http.client.Response;
import com.bridalio.terminal.AbstractClient;
import com.bridalio.terminal.SqtaModelBase;
import com.bridalio.terminal.configuration.LtConfigurationProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultCopyClient extends AbstractClient implements CopyClient {

    private final Logger log = LoggerFactory.getLogger(DefaultCopyClient.class);

    /**
     * Constructor to create new DefaultCopyClient.
     *
     * @param ltConfigurationProvider
     *            see {@link LtConfigurationProvider}
     */
    protected DefaultCopyClient(LtConfigurationProvider ltConfigurationProvider) {
        super(ltConfigurationProvider);
    }

    @Override
    public SqtaModelBase startCopy(String terminalId, String session) throws CopyClientException {
        try {
            Request request = Request.get(getCopyUrl())
                    .setMethodParameter("http.method.retry-handler", getRetryHandler()).setUriParam("terminalId", terminalId)
                    .setBody(session != null ? session : "").setAllowCircularRedirects();

            addSqtaAuthenticationTokenToRequest(request);

            Response response = request.execute();

            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());

            SqtaModelBase result = response.asJson(SqtaModelBase.class);

            return handleRedirect(response, result);
        } catch (Exception e) {
            // Every failure, including token handling and parsing, is logged and rethrown as
            // CopyClientException with the original as cause.
            log.error("startCopy REST request failed, details: ", e);

            throw new CopyClientException("Failed to obtain session for copy operation", e);
        }
    }

    /**
     * Protected and overridable, which changes where startCopy sends its request.
     */
    protected String getCopyUrl() {
        return getSqtaBaseUrl().concat("copy");
    }
}
