/*
 * Asks the TPv4 scan endpoint for a session to scan with. startScan sends a GET to the "scan/tpv4"
 * URL with the terminal id and the raw session string as body, passing the authentication token in
 * and out. It parses the reply into a SqtaModelBase and hands it to handleRedirect from
 * AbstractClient. No status check runs before parsing.
 */
package com.bridalio.terminal.scan;

import com.bridalio.http.client.Request;
import com.bridalio.http.client.Response;
import com.bridalio.terminal.AbstractClient;
import com.bridalio.terminal.SqtaModelBase;
import com.bridalio.terminal.configuration.LtConfigurationProvider;

import org.apache.commons.httpclient.params.HttpMethodParams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultScanClientTPv4 extends AbstractClient implements ScanClientTPv4 {

    /**
     * Created with DefaultScanClient.class, so this class's errors are logged under that class's
     * logger name.
     */
    private final Logger log = LoggerFactory.getLogger(DefaultScanClient.class);

    /**
     * Protected, so only subclasses and classes in this package can create it.
     */
    protected DefaultScanClientTPv4(LtConfigurationProvider ltConfigurationProvider) {
        super(ltConfigurationProvider);
    }

    @Override
    public SqtaModelBase startScan(final String terminalId, String session) throws ScanClientException {
        try {
            Request r = Request.get(getScanUrl())
                    .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                    .setUriParam("terminalId", terminalId)
                    .setBody(session != null ? session : "")
                    .setAllowCircularRedirects();
            addSqtaAuthenticationTokenToRequest(r);
            final Response response = r.execute();
            // The token is stored whatever status the server returned, because no checkStatusCode
            // call comes first.
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            final SqtaModelBase modelBase = (SqtaModelBase) response.asJson(SqtaModelBase.class);
            return this.handleRedirect(response, modelBase);
        } catch (Exception e) {
            log.error("startScan REST request failed, details: ", e);
            throw new ScanClientException("Failed to obtain session for scan operation", e);
        }
    }

    protected String getScanUrl() {
        return getSqtaBaseUrl().concat("scan/tpv4");
    }
}
