/*
 * Sends the terminal's scan operations to a REST server over HTTP and turns the JSON replies into
 * response objects. Each public method builds a request on a URL derived from getScanUrl. The
 * request carries the retry handler, a terminalId URI parameter, paging query parameters where
 * needed, a body serialized from the ScanSession, and an Accept-Language header taken from the JVM
 * default locale. Each call then attaches the stored authentication token, executes, rejects error
 * status codes through checkStatusCode, stores the token the server returned and, in most methods,
 * parses the body. Any exception along the way is logged and rethrown wrapped in a
 * ScanClientException.
 */
package com.bridalio.terminal.scan;

import com.bridalio.http.client.Request;
import com.bridalio.http.client.Response;
import com.bridalio.terminal.AbstractClient;
import com.bridalio.terminal.JsonBean;
import com.bridalio.terminal.configuration.LtConfigurationProvider;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ScanClient implementation that relies on AbstractClient for the base URL, the retry handler, the
 * authentication token round trip and the error status test.
 */
public class DefaultScanClient extends AbstractClient implements ScanClient {

    /**
     * Serves both as the placeholder name inside the path templates, as in "{workflowId}", and as
     * the key passed to setUriParam, so one constant keeps the two in step.
     */
    private static final String WORKFLOW_ID = "workflowId";
    /**
     * Same dual use as WORKFLOW_ID, for the parameter-name segment of the values URL.
     */
    private static final String PARAMETER_NAME = "parameterName";
    private static final String PATH = "path";

    /**
     * One logger per instance rather than a static one; every failure branch below writes to it
     * before rethrowing.
     */
    private final Logger log = LoggerFactory.getLogger(DefaultScanClient.class);

    public DefaultScanClient(LtConfigurationProvider ltConfigurationProvider) {
        super(ltConfigurationProvider);
    }

    @Override
    public ScanResponse scan(final String terminalId, final long startAtItem, final int pageSize,
                             final ScanSession scanSession) throws ScanClientException {
        try {
            // startAt and pageSize travel as decimal strings, for example 40 and 20 become
            // startAt=40&pageSize=20. The body comes from getJson, so a null session yields an
            // empty JSON-typed body.
            Request r = Request.post(getScanUrl())
                    .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                    .addQueryParam("startAt", String.valueOf(startAtItem))
                    .addQueryParam("pageSize", String.valueOf(pageSize))
                    .setUriParam("terminalId", terminalId)
                    .setAllowCircularRedirects()
                    .setBody(getJson(scanSession))
                    .addHeader(getAcceptLanguageHeader())
                    .replaceContentType("application/json");
            // The token is added after the builder chain and before execute, so every attempt of
            // this request, retries included, carries the current stored token.
            addSqtaAuthenticationTokenToRequest(r);
            final Response response = r.execute();
            // Runs before the token update, so an error status throws and leaves the stored token
            // unchanged.
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            final ScanResponse scanResponse = (ScanResponse) response.asJson(ScanResponse.class);
            // A 302 reply keeps its Location header on the parsed response so the caller can
            // follow it. This only happens if isHttpStatusError lets 302 through.
            if (response.getStatusCode() == HttpStatus.SC_MOVED_TEMPORARILY) {
                scanResponse.setRedirectUrl(response.getLocation());
            }
            return scanResponse;
        } catch (Exception e) {
            log.error("Scan REST request failed, details: ", e);
            throw new ScanClientException("Failed to obtain scan workflows", e);
        }
    }

    @Override
    public ScanResponse startScan(final String terminalId, final ScanSession scanSession,
                                  final long startAt, final int pageSize) throws ScanClientException {
        try {
            // Same request shape as scan, sent to the "/start" sub-path. The reply is returned as
            // parsed, without copying any redirect location.
            Request r = Request.post(getScanUrl().concat("/start"))
                    .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                    .setUriParam("terminalId", terminalId)
                    .addQueryParam("startAt", String.valueOf(startAt))
                    .addQueryParam("pageSize", String.valueOf(pageSize))
                    .setAllowCircularRedirects()
                    .setBody(getJson(scanSession))
                    .addHeader(getAcceptLanguageHeader())
                    .replaceContentType("application/json");
            addSqtaAuthenticationTokenToRequest(r);
            final Response response = r.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return (ScanResponse) response.asJson(ScanResponse.class);
        } catch (Exception e) {
            log.error("Start scan REST request failed, details: ", e);
            throw new ScanClientException("Failed to start the scan", e);
        }
    }

    @Override
    public ScanResponse finishScan(String terminalId, long startAt, int pageSize) throws ScanClientException {
        try {
            // No session is sent here. The body is empty but still labelled application/json, and
            // paging is passed only as query parameters.
            Request r = Request.post(getScanUrl().concat("/finish"))
                    .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                    .setUriParam("terminalId", terminalId)
                    .addQueryParam("startAt", String.valueOf(startAt))
                    .addQueryParam("pageSize", String.valueOf(pageSize))
                    .setBody("")
                    .setAllowCircularRedirects()
                    .addHeader(getAcceptLanguageHeader())
                    .replaceContentType("application/json");
            addSqtaAuthenticationTokenToRequest(r);
            final Response response = r.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return (ScanResponse) response.asJson(ScanResponse.class);
        } catch (Exception e) {
            log.error("Finish scan REST request failed, details: ", e);
            throw new ScanClientException("Failed to finish the scan", e);
        }
    }

    @Override
    public ScanWorkflowDetailResponse workflowDetail(final String terminalId, final Long workflowId,
                                                     final ScanSession scanSession) throws ScanClientException {
        try {
            // setUriParam fills the {workflowId} segment of the template, and the Long is passed
            // as an object rather than pre-formatted.
            Request r = Request.post(getScanUrl().concat("/{" + WORKFLOW_ID + "}/detail"))
                    .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                    .setUriParam("terminalId", terminalId)
                    .setUriParam(WORKFLOW_ID, workflowId)
                    .setAllowCircularRedirects()
                    .setBody(getJson(scanSession))
                    .addHeader(getAcceptLanguageHeader())
                    .replaceContentType("application/json");
            addSqtaAuthenticationTokenToRequest(r);
            final Response response = r.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return (ScanWorkflowDetailResponse) response.asJson(ScanWorkflowDetailResponse.class);
        } catch (Exception e) {
            log.error("Workflow detail REST request failed, details: ", e);
            throw new ScanClientException("Failed to obtain scan workflow detail", e);
        }
    }

    @Override
    public ScanWorkflowDetailResponse startScanDetail(final String terminalId, final Long workflowId,
                                                      final ScanSession scanSession) throws ScanClientException {
        try {
            // Same as workflowDetail, except that it targets the "/detail/start" sub-path of the
            // chosen workflow.
            Request r = Request.post(getScanUrl().concat("/{" + WORKFLOW_ID + "}/detail/start"))
                    .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                    .setUriParam("terminalId", terminalId)
                    .setUriParam(WORKFLOW_ID, workflowId)
                    .setAllowCircularRedirects()
                    .setBody(getJson(scanSession))
                    .addHeader(getAcceptLanguageHeader())
                    .replaceContentType("application/json");
            addSqtaAuthenticationTokenToRequest(r);
            final Response response = r.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return (ScanWorkflowDetailResponse) response.asJson(ScanWorkflowDetailResponse.class);
        } catch (Exception e) {
            log.error("Start scan from detail REST request failed, details: ", e);
            throw new ScanClientException("Failed to obtain scan workflow detail", e);
        }
    }

    @Override
    public void scanMetadata(final String terminalId, final ScanSession scanSession) throws ScanClientException {
        try {
            // Returns nothing. A call that completes without an exception is the only signal that
            // the metadata upload succeeded, and the reply body is never read.
            Request r = Request.post(getScanUrl().concat("/metadata"))
                    .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                    .setUriParam("terminalId", terminalId)
                    .setAllowCircularRedirects()
                    .setBody(getJson(scanSession))
                    .addHeader(getAcceptLanguageHeader())
                    .replaceContentType("application/json");
            addSqtaAuthenticationTokenToRequest(r);
            final Response response = r.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
        } catch (Exception e) {
            log.error("Scan metadata REST request failed, details: ", e);
            throw new ScanClientException("Failed to upload scan metadata", e);
        }
    }

    @Override
    public ScanStatusResponse scanStatus(String terminalId) throws ScanClientException {
        try {
            // This is the only GET in the class. It sends an empty body and sets no JSON content
            // type.
            Request r = Request.get(new StringBuilder().append(getScanUrl()).append("/status").toString())
                    .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                    .setUriParam("terminalId", terminalId)
                    .setBody("")
                    .addHeader(getAcceptLanguageHeader())
                    .setAllowCircularRedirects();
            addSqtaAuthenticationTokenToRequest(r);
            final Response response = r.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return (ScanStatusResponse) response.asJson(ScanStatusResponse.class);
        } catch (Exception e) {
            log.error("Scan status REST request failed, details: ", e);
            throw new ScanClientException("Failed to obtain scan status", e);
        }
    }

    @Override
    public Response cancelScan(String terminalId) throws ScanClientException {
        try {
            // Returns the raw Response instead of parsing it, so the caller decides how to read
            // the reply. No JSON content type is set on this request.
            Request r = Request.post(getScanUrl().concat("/cancel"))
                    .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                    .setUriParam("terminalId", terminalId)
                    .setAllowCircularRedirects()
                    .setBody("")
                    .addHeader(getAcceptLanguageHeader());
            addSqtaAuthenticationTokenToRequest(r);
            final Response response = r.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return response;
        } catch (Exception e) {
            log.error("Scan metadata REST request failed, details: ", e);
            throw new ScanClientException("Failed to cancel scan session", e);
        }

    }

    @Override
    public ScanListBrowserResponse listParameterValues(final String terminalId, final Long workflowId,
                                                       final String parameterName, final long startAtItem,
                                                       final int pageSize, final String path,
                                                       ScanSession scanSession) throws ScanClientException {
        try {
            // The template has two placeholders, and both must be filled by the setUriParam calls
            // below.
            Request r = Request.post(getScanUrl().concat("/{" + WORKFLOW_ID + "}/detail/{" + PARAMETER_NAME
                    + "}/values"))
                    .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                    .setUriParam("terminalId", terminalId)
                    .setUriParam(WORKFLOW_ID, workflowId)
                    .setUriParam(PARAMETER_NAME, parameterName)
                    .addQueryParam("startAt", String.valueOf(startAtItem))
                    .addQueryParam("pageSize", String.valueOf(pageSize))
                    .addQueryParam(PATH, path != null ? path : "")
                    .setAllowCircularRedirects()
                    .setBody(getJson(scanSession))
                    .addHeader(getAcceptLanguageHeader())
                    .replaceContentType("application/json");
            addSqtaAuthenticationTokenToRequest(r);
            final Response response = r.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return (ScanListBrowserResponse) response.asJson(ScanListBrowserResponse.class);
        } catch (Exception e) {
            log.error("Start scan from detail REST request failed, details: ", e);
            throw new ScanClientException("Failed to obtain scan workflow detail", e);
        }
    }

    /**
     * Nothing is inserted between the base URL and "scan", so the base URL must already end with a
     * separator. Every endpoint in this class extends this value, and subclasses can override it.
     */
    protected String getScanUrl() {
        return getSqtaBaseUrl().concat("scan");
    }

    /**
     * isHttpStatusError in AbstractClient decides which codes count as errors. A 500 reply, for
     * example, produces the message "Server returned server error code 500".
     */
    protected void checkStatusCode(int statusCode) throws ScanClientException {
        if (isHttpStatusError(statusCode)) {
            throw new ScanClientException(new StringBuilder()
                    .append("Server returned server error code ")
                    .append(statusCode)
                    .toString());
        }
    }

    /**
     * A null bean becomes an empty string, which lets callers pass a missing session; otherwise
     * the bean's JSON object is rendered as text.
     */
    private String getJson(final JsonBean jsonBean) {
        return jsonBean == null ? "" : jsonBean.asJson().toJSONString();
    }

    /**
     * Form-style URL encoding in UTF-8; a null input returns null instead of throwing. Every Java
     * platform is required to support UTF-8, so the catch branch is not expected to run.
     */
    private String encode(Object raw) throws ScanClientException {
        try {
            return raw != null ? URLEncoder.encode(raw.toString(), "UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            log.error(new StringBuilder()
                    .append("Unsupported encoding detected [")
                    .append(raw.toString()).append("]")
                    .toString(), e);
            throw new ScanClientException(new StringBuilder()
                    .append("Unsupported encoding detected [")
                    .append(raw.toString()).append("]")
                    .toString(), e);
        }
    }

    /**
     * Builds language-country from the default locale and encodes it, so en_US gives "en-US"
     * unchanged. A locale with an empty country, such as plain "en", yields "en-" with a trailing
     * hyphen.
     */
    private Header getAcceptLanguageHeader() throws ScanClientException {
        final Locale locale = Locale.getDefault();
        String langCode = new StringBuilder()
                .append(locale.getLanguage())
                .append("-")
                .append(locale.getCountry()).toString();
        return new Header("Accept-Language", encode(langCode));
    }
}
