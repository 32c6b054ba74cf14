/*
 * Reports jobs to the server's accounting endpoint: both accountJob variants resolve the URL, then
 * accountJobInternal builds a JSON POST through createAccountJobRequest, executes it and turns
 * every failure into AccountingException. The AccountingJob variant serializes the job with asJson
 * first, while the String variant sends its body as given. No SQTA token header is added, and a
 * successful response body is never read.
 */
package com.bridalio.terminal.accounting;

import com.bridalio.http.client.Request;
import com.bridalio.http.client.Response;
import com.bridalio.terminal.AbstractClient;
import com.bridalio.terminal.accounting.job.AccountingJob;
import com.bridalio.terminal.configuration.LtConfigurationProvider;

import org.apache.commons.httpclient.params.HttpMethodParams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultAccountingClient extends AbstractClient implements AccountingClient {

    private final Logger log = LoggerFactory.getLogger(getClass());

    public DefaultAccountingClient(LtConfigurationProvider ltConfigurationProvider) {
        super(ltConfigurationProvider);
    }

    /**
     * Sends the information about job to the server so it can be accounted.
     *
     * @param job job to be accounted
     * @throws AccountingException when sending or accounting fails
     */
    public void accountJob(String terminalId, AccountingJob job) throws AccountingException {
        String body = job.asJson().toString();
        String accountingUrl = getAccountingUrl();
        accountJobInternal(terminalId, body, accountingUrl);
    }

    /**
     * Sends the information about job to the server so it can be accounted.
     *
     * @param body Json string with job info
     * @throws AccountingException when sending or accounting fails
     */
    public void accountJob(String terminalId, String body) throws AccountingException {
        String accountingUrl = getAccountingUrl();
        accountJobInternal(terminalId, body, accountingUrl);
    }

    Request createAccountJobRequest(String terminalId, AccountingJob job, String accountingUrl) {
        // Serializes the job and delegates, so both overloads build identical requests for the
        // same JSON.
        return createAccountJobRequest(terminalId, job.asJson().toString(), accountingUrl);
    }

    Request createAccountJobRequest(String terminalId, String body, String accountingUrl) {
        // POST with terminalId as a URI parameter and the shared retry handler; the content type
        // is replaced with application/json because the body is JSON.
        Request request = Request.post(accountingUrl)
                .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                .setUriParam(TERMINAL_ID, terminalId)
                .setBody(body)
                .setAllowCircularRedirects()
                .replaceContentType("application/json");
        return request;
    }

    private void accountJobInternal(String terminalId, String body, String accountingUrl) throws AccountingException {
        Response response;
        try {
            Request request = createAccountJobRequest(terminalId, body, accountingUrl);
            response = request.execute();
        } catch (Exception e) {
            throw new AccountingException("Failed to send accounting information", e);
        }
        int statusCode = response.getStatusCode();
        // A status of 400 or above is logged with the response body and raised; 2xx and 3xx
        // statuses return normally without further checks.
        if (isHttpStatusError(statusCode)) {
            log.error("Server response with server error {}, body of response is {}",
                    Integer.toString(statusCode), response.asString());
            throw new AccountingException("Communication with server failed");
        }
    }

    private String getAccountingUrl() {
        // Appended with no separator, so the base must end in a slash: a base ending in /sqta/
        // becomes /sqta/accounting.
        return getSqtaBaseUrl().concat("accounting");
    }

}
