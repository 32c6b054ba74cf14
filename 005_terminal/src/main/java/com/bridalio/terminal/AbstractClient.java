/*
 * Shared base for the terminal's HTTP clients: it holds one configuration provider, reads the
 * server base addresses and the stored SQTA token from it, and offers helpers that subclasses
 * combine when building and checking requests. A subclass adds the token header to a request,
 * executes it, tests the status with isHttpStatusError, then stores the token the server returned
 * through updateStoredSqtaAuthenticationToken. Both the header and the storing step do nothing
 * unless the provider enables token authentication.
 */
package com.bridalio.terminal;

import com.bridalio.http.client.Request;
import com.bridalio.http.client.Response;
import com.bridalio.terminal.configuration.LtConfigurationProvider;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpMethodRetryHandler;

public abstract class AbstractClient {

    public static final String FIRST_ITEM_ON_PAGE_PARAM = "startAt";
    public static final String PAGE_SIZE_PARAM = "pageSize";
    public static final String ITEM_ID_PARAM = "id";
    public static final String TERMINAL_ID = "terminalId";
    public static final String FOLDER_PARAM = "folder";
    public static final String REDIRECT_TO = "redirectTo";
    protected static final int HTTP_STATUS_OK = 200;
    protected static final int HTTP_STATUS_REDIRECT = 302;
    protected static final int HTTP_STATUS_FORBIDDEN = 403;

    private final LtConfigurationProvider ltConfigurationProvider;

    protected AbstractClient(LtConfigurationProvider ltConfigurationProvider) {
        this.ltConfigurationProvider = ltConfigurationProvider;
    }

    protected String getSqtaBaseUrl() {
        return ltConfigurationProvider.getServerAddressBase();
    }

    protected String getSqtsBaseUrl() {
        return ltConfigurationProvider.getServerServicesBase();
    }

    /**
     * Joins the ids with commas inside a JSON object, so ids a and b give {"selectedJobs": "a,b"};
     * null or empty input yields an empty string, not an object.
     */
    protected String convertJobIds(String[] jobIds) {
        if (jobIds == null || jobIds.length == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < jobIds.length; i++) {
            String jobId = jobIds[i];
            stringBuffer.append(jobId);
            if (i < jobIds.length - 1) {
                stringBuffer.append(",");
            }
        }
        return "{\"selectedJobs\": \"" + stringBuffer.toString() + "\"}";
    }

    /**
     * Only a 302 status copies the Location into the model; any other status returns the model
     * unchanged.
     */
    protected <T extends SqtaModelBase> T handleRedirect(Response response, T model) {
        int statusCode = response.getStatusCode();
        if (statusCode == HTTP_STATUS_REDIRECT) {
            model.setRedirectUrl(response.getLocation());
        }
        return model;
    }

    protected HttpMethodRetryHandler getRetryHandler() {
        // Allows three retries, and the false argument stops retrying a request that was already
        // fully sent.
        return new DefaultHttpMethodRetryHandler(3, false);
    }

    protected boolean isHttpStatusError(int statusCode) {
        // Every 4xx and 5xx status counts as an error, while 3xx redirects such as 302 pass so
        // callers can handle them.
        return statusCode >= 400;
    }

    protected void addSqtaAuthenticationTokenToRequest(Request request) {
        if (ltConfigurationProvider.useSqtaTokenAuthentication()) {
            request.addHeader("Auth-SQTA-Token", getSqtaAuthenticationToken());
        }
    }

    /**
     * A null token from the provider becomes an empty string, so the auth header is never given
     * null.
     */
    public String getSqtaAuthenticationToken() {
        String token = ltConfigurationProvider.getSqtaAuthenticationToken();
        if (token == null) {
            token = "";
        }
        return token;
    }

    /**
     * With token authentication off, the server's token is discarded and the stored value stays as
     * it was.
     */
    public void updateStoredSqtaAuthenticationToken(String sqtaAuthenticationToken) {
        if (ltConfigurationProvider.useSqtaTokenAuthentication()) {
            ltConfigurationProvider.setSqtaAuthenticationToken(sqtaAuthenticationToken);
        }
    }
}
