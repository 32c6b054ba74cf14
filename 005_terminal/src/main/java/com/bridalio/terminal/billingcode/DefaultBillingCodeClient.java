/*
 * Sends billing-code requests for one terminal to the SQTA endpoint and returns each reply as a
 * BillingCodeList. All three operations build a POST with the same retry handler, terminalId path
 * value, paging query parameters and circular-redirect permission. They differ only in the path
 * suffix and the body. Each call attaches the stored SQTA authentication token before executing
 * and stores the token the response carries afterwards. It then passes the parsed list through
 * handleRedirect; the token is state held by AbstractClient and shared by every request this
 * client sends.
 */
package com.bridalio.terminal.billingcode;

import com.bridalio.http.client.Request;
import com.bridalio.http.client.Response;
import com.bridalio.terminal.AbstractClient;
import com.bridalio.terminal.TerminalClientException;
import com.bridalio.terminal.configuration.LtConfigurationProvider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultBillingCodeClient extends AbstractClient implements BillingCodeClient {

    private final Logger log = LoggerFactory.getLogger(DefaultBillingCodeClient.class);

    /**
     * Public constructor used to create client to server;
     *
     * @param ltConfigurationProvider Information required to communicate to server see {@link LtConfigurationProvider}
     */
    public DefaultBillingCodeClient(LtConfigurationProvider ltConfigurationProvider) {
        super(ltConfigurationProvider);
    }

    /**
     * Implementation of {@link BillingCodeClient#getBillingCodes(String, Long, Long, Integer, String, String)} method
     */
    @Override
    public BillingCodeList getBillingCodes(String terminalId, Long id, Long startAtItem, Integer pageSize, String session, String redirectTo) throws TerminalClientException {
        Request request;
        try {
            // Null paging values are passed as null query values rather than the text "null". The
            // Long id is handed over without conversion, and a null session is sent as an empty
            // body.
            request = Request.post(getBillingCodeUrl())
                    .setMethodParameter("http.method.retry-handler", getRetryHandler())
                    .setUriParam("terminalId", terminalId)
                    .addQueryParam("startAt", startAtItem == null ? null : startAtItem.toString())
                    .addQueryParam("pageSize", pageSize == null ? null : pageSize.toString())
                    .addQueryParam("id", id)
                    .setBody(session != null ? session : "")
                    .setAllowCircularRedirects();

            // Must run after the request is built and before execute, so the current token travels
            // with this call.
            addSqtaAuthenticationTokenToRequest(request);

            // redirectTo is added only when present, and only after the token has been attached.
            if (redirectTo != null) {
                request.addQueryParam("redirectTo", redirectTo);
            }

            Response response = request.execute();

            // Storing the token from this response means the next request sends the token the
            // server returned most recently.
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());

            // The body is parsed to BillingCodeList first; handleRedirect then receives both the
            // response and that list and supplies the return value.
            return handleRedirect(response, response.asJson(BillingCodeList.class));
        } catch (Exception e) {
            // Any exception from building, sending, parsing or redirect handling ends up here, so
            // callers see only TerminalClientException with the original as its cause.
            log.error("getJobs REST request failed, details: ", e);

            throw new TerminalClientException("Failed to obtain billing code list", e);
        }
    }

    /**
     * Implementation of {@link BillingCodeClient#search(String, Long, Long, Integer, String, String)} method
     */
    @Override
    public BillingCodeList search(String terminalId, Long itemId, Long startAtItem, Integer pageSize, String searchRequest, String redirectTo) throws TerminalClientException {
        Request request;
        try {
            // Posts to billingCodes/search with the search criteria as the body, empty when null.
            // redirectTo is passed to addQueryParam without a null check.
            request = Request.post(getBillingCodeUrl().concat("/search"))
                    .setMethodParameter("http.method.retry-handler", getRetryHandler())
                    .setUriParam("terminalId", terminalId)
                    .addQueryParam("startAt", startAtItem == null ? null : startAtItem.toString())
                    .addQueryParam("pageSize", pageSize == null ? null : pageSize.toString())
                    .addQueryParam("id", itemId)
                    .addQueryParam("redirectTo", redirectTo)
                    .setBody(searchRequest != null ? searchRequest : "")
                    .setAllowCircularRedirects();

            addSqtaAuthenticationTokenToRequest(request);

            Response response = request.execute();

            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());

            return handleRedirect(response, response.asJson(BillingCodeList.class));
        } catch (Exception e) {
            log.error("getJobs REST request failed, details: ", e);

            throw new TerminalClientException("Failed to obtain billing code list", e);
        }
    }

    @Override
    public BillingCodeList select(String terminalId, Long itemId, Long startAtItem, Integer pageSize) throws TerminalClientException {
        Request request;
        try {
            // Posts to billingCodes/select with an empty body and no session or redirect target;
            // the rest of the flow matches getBillingCodes.
            request = Request.post(getBillingCodeUrl().concat("/select"))
                    .setMethodParameter("http.method.retry-handler", getRetryHandler())
                    .setUriParam("terminalId", terminalId)
                    .addQueryParam("startAt", startAtItem == null ? null : startAtItem.toString())
                    .addQueryParam("pageSize", pageSize == null ? null : pageSize.toString())
                    .addQueryParam("id", itemId)
                    .setBody("")
                    .setAllowCircularRedirects();

            addSqtaAuthenticationTokenToRequest(request);

            Response response = request.execute();

            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());

            return handleRedirect(response, response.asJson(BillingCodeList.class));
        } catch (Exception e) {
            log.error("getJobs REST request failed, details: ", e);

            throw new TerminalClientException("Failed to obtain billing code list", e);
        }
    }

    /**
     * Joins the base URL and "billingCodes" by plain concatenation, so any separator must come
     * from getSqtaBaseUrl; a base ending in "/" yields "<base>/billingCodes". search and select
     * append their own suffix to this.
     */
    private String getBillingCodeUrl() {
        return getSqtaBaseUrl().concat("billingCodes");
    }
}
