package com.bridalio.terminal.authentication;

import com.bridalio.http.client.Request;
import com.bridalio.http.client.Response;
import com.bridalio.http.client.parser.ResponseParserException;
import com.bridalio.terminal.AbstractClient;
import com.bridalio.terminal.SqtaModelBase;
import com.bridalio.terminal.configuration.LtConfigurationProvider;
import com.bridalio.terminal.embedded.LoggedUser;

import java.io.IOException;

import org.apache.commons.httpclient.params.HttpMethodParams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client for the terminal authentication flow. Each call sends the terminal id as a URI parameter
 * and, when enabled, the token header. The token returned by the server is stored only after a
 * non-error status.
 */
public class DefaultAuthenticationClient extends AbstractClient implements AuthenticationClient {

    private final Logger log = LoggerFactory.getLogger(getClass());

    public DefaultAuthenticationClient(LtConfigurationProvider ltConfigurationProvider) {
        super(ltConfigurationProvider);
    }

    /**
     * Returns initial data that should be displayed to user.
     * <p/>
     * You should generally use {@link #makeAuthStep(String, String)} method with terminal id only.
     *
     * @return {@link AuthenticationStep AuthenticationStep} containing data for the next authentication step
     * @throws AuthenticationException when sending or receiving of information fails
     */
    public AuthenticationStep getWelcomeModel(String terminalId) throws AuthenticationException {
        return getInitialPage(terminalId, getAuthenticationUrl());
    }

    /**
     * Logs out the user and returns initial data that would be obtained by {@link #getWelcomeModel(String)}.
     *
     * @return {@link AuthenticationStep AuthenticationStep} containing data for the next authentication step
     * @throws AuthenticationException when sending fails or was unable to parse response
     */
    public AuthenticationStep logout(String terminalId) throws AuthenticationException {
        // GET to "/logout". logoutAndMakeAuthStep posts to the same path with a body instead.
        return getInitialPage(terminalId, getAuthenticationUrl().concat("/logout"));
    }

    /**
     * Signals that card is registered.
     *
     * @return {@link AuthenticationResponse AuthenticationResponse} containing data for the next authentication step
     * @throws AuthenticationException when sending or receiving of information fails
     */
    public AuthenticationResponse registerCard(String terminalId, String body) throws AuthenticationException {
        String authenticationUrl = getAuthenticationUrl().concat("/registerCard");
        return makeAuthStep(terminalId, body, authenticationUrl);
    }

    /**
     * Makes the next authentication step and returns data that should be displayed to user.
     * <p/>
     * If you want to change or destroy already established session, you should use
     * {@link #logoutAndMakeAuthStep(String, String)} variant.
     *
     * @param terminalId Terminal identifier provided by the J.Dat Terminal Client
     * @param body       Json string with data for the given authentication step, can be null.
     * @return {@link AuthenticationResponse AuthenticationResponse} containing data for the next authentication step
     * @throws AuthenticationException when sending or receiving of information fails.
     */
    public AuthenticationResponse makeAuthStep(String terminalId, String body) throws AuthenticationException {
        return makeAuthStep(terminalId, body, getAuthenticationUrl());
    }

    /**
     * Logs out the user and makes the given authentication step.
     *
     * @param terminalId Terminal identifier provided by the J.Dat Terminal Client.
     * @param body       Json string with data for this authentication step, can be null.
     * @return {@link AuthenticationResponse AuthenticationResponse} containing data for the next authentication step
     * @throws AuthenticationException when sending or receiving of information fails
     */
    public AuthenticationResponse logoutAndMakeAuthStep(String terminalId, String body) throws AuthenticationException {
        return makeAuthStep(terminalId, body, getAuthenticationUrl().concat("/logout"));
    }

    /**
     * It is signalized to j.dat client that no application is installed on terminal.
     *
     * @param terminalId Terminal identifier provided by the J.Dat Terminal Client
     * @param body       Json string with data for the given authentication step, can be null.
     * @return Some application model to be displayed to user.
     * @throws AuthenticationException when sending or receiving of information fails.
     */
    public SqtaModelBase noApplicationInstalled(String terminalId, String body) throws AuthenticationException {
        // This is a GET that still carries a body; a null body is sent as an empty string.
        String authenticationUrl = getAuthenticationUrl().concat("/noApplicationInstalled");
        Response response;
        try {
            Request request = Request.get(authenticationUrl)
                    .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                    .setUriParam(TERMINAL_ID, terminalId)
                    .setBody(body != null ? body : "")
                    .setAllowCircularRedirects();
            addSqtaAuthenticationTokenToRequest(request);
            response = request.execute();
        } catch (Exception e) {
            throw new AuthenticationException("Failed to process authentication step", e);
        }
        int statusCode = response.getStatusCode();
        if (isHttpStatusError(statusCode)) {
            log.error("Server response with server error {}, body of response is {}",
                    Integer.toString(statusCode), response.asString());
            throw new AuthenticationException("Communication with server failed");
        }
        // The token is stored before parsing, so it is kept even when the body turns out to be
        // unrecognized.
        updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
        try {
            return (SqtaModelBase) response.asJson(SqtaModelBase.class);
        } catch (ResponseParserException e) {
            throw new AuthenticationException("Unrecognized response", e);
        }
    }

    /**
     * It is signalized to j.dat client that device just logged in.
     *
     * @param terminalId Terminal identifier provided by the J.Dat Terminal Client
     * @param body       Json String with data for the given authentication step, can be null.
     * @return PostAuthentication object to be used by j.dat client.
     * @throws AuthenticationException when sending or receiving of information fails.
     */
    public PostAuthentication postAuthentication(String terminalId, String body) throws AuthenticationException {
        String postAuthenticationUrl = getAuthenticationUrl().concat("/postAuthentication");
        Response response;
        try {
            Request request = Request.get(postAuthenticationUrl)
                    .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                    .setUriParam(TERMINAL_ID, terminalId)
                    .setBody(body != null ? body : "")
                    .setAllowCircularRedirects();
            addSqtaAuthenticationTokenToRequest(request);
            response = request.execute();

        } catch (Exception e) {
            throw new AuthenticationException("Failed to process post-authentication step", e);
        }
        int statusCode = response.getStatusCode();
        if (isHttpStatusError(statusCode)) {
            log.error("Server response with server error {}, body of response is {}",
                    Integer.toString(statusCode), response.asString());
            throw new AuthenticationException("Communication with server failed");
        }
        updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
        try {
            return (PostAuthentication) response.asJson(PostAuthentication.class);
        } catch (ResponseParserException e) {
            throw new AuthenticationException("Unrecognized response", e);
        }
    }

    /**
     * Probes the given URL with the fixed terminalId "hello" and no token header. Only an exact
     * 200 returns true; a 302 or any other code returns false. An IOException is logged and gives
     * false, while other exceptions propagate to the caller.
     */
    public Boolean serverAvailable(String url) {
        Boolean result = Boolean.FALSE;
        Request request = Request.get(url)
                .setUriParam(TERMINAL_ID, "hello")
                .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                .setAllowCircularRedirects();
        try {
            Response response = request.execute();
            int statusCode = response.getStatusCode();
            if (statusCode == HTTP_STATUS_OK) {
                result = Boolean.TRUE;
            }
        } catch (IOException e) {
            log.warn("Test connection to terminal server {} failed: {}", url, e.getMessage());
        }
        return result;
    }

    /**
     * Unlike the other calls, this one sets no retry handler.
     */
    public LoggedUser getLoggedUser(String terminalId) throws AuthenticationException {
        String loggedUserUrl = getAuthenticationUrl().concat("/loggedUserInfo");
        Response response;
        try {
            Request request = Request.get(loggedUserUrl)
                    .setUriParam(TERMINAL_ID, terminalId)
                    .setAllowCircularRedirects();
            addSqtaAuthenticationTokenToRequest(request);
            response = request.execute();
        } catch (Exception e) {
            throw new AuthenticationException("Failed to process loggedUserInfo.", e);
        }
        int statusCode = response.getStatusCode();
        if (isHttpStatusError(statusCode)) {
            log.error("Server response with server error {}, body of response is {}",
                    Integer.toString(statusCode), response.asString());
            throw new AuthenticationException("Communication with server failed");
        }
        updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
        try {
            return (LoggedUser) response.asJson(LoggedUser.class);
        } catch (ResponseParserException e) {
            throw new AuthenticationException("Unrecognized response", e);
        }
    }

    /**
     * A null body is sent as an empty string. Request and execution failures, error statuses and
     * unparsable bodies all surface as AuthenticationException.
     */
    private AuthenticationResponse makeAuthStep(String terminalId, String body, String authenticationUrl)
            throws AuthenticationException {
        Response response;
        try {
            Request request = Request.post(authenticationUrl)
                    .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                    .setUriParam(TERMINAL_ID, terminalId)
                    .setBody(body != null ? body : "")
                    .setAllowCircularRedirects();
            addSqtaAuthenticationTokenToRequest(request);
            response = request.execute();
        } catch (Exception e) {
            throw new AuthenticationException("Failed to process authentication step", e);
        }
        int statusCode = response.getStatusCode();
        if (isHttpStatusError(statusCode)) {
            log.error("Server response with server error {}, body of response is {}",
                    Integer.toString(statusCode), response.asString());
            throw new AuthenticationException("Communication with server failed");
        }
        // The token is stored before the redirect check, so a redirect response still updates it.
        updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
        // a redirect carries the location of the next process
        if (statusCode == HTTP_STATUS_REDIRECT) {
            return new AuthenticationResponse(response.getLocation());
        }
        try {
            return new AuthenticationResponse((AuthenticationStep) response.asJson(AuthenticationStep.class));
        } catch (ResponseParserException e) {
            throw new AuthenticationException("Unrecognized response", e);
        }
    }

    /**
     * Everything runs inside one try, so the error-status exception thrown below and any parse
     * failure are also caught. They are rewrapped as "Failed to obtain initial authentication
     * data", with the original as cause.
     */
    private AuthenticationStep getInitialPage(String terminalId, String authenticationUrl)
            throws AuthenticationException {
        Response response;
        try {
            Request request = Request.get(authenticationUrl)
                    .setMethodParameter(HttpMethodParams.RETRY_HANDLER, getRetryHandler())
                    .setUriParam(TERMINAL_ID, terminalId)
                    .setAllowCircularRedirects();
            addSqtaAuthenticationTokenToRequest(request);
            response = request.execute();
            int statusCode = response.getStatusCode();
            if (isHttpStatusError(statusCode)) {
                log.error("Server response with server error {}, body of response is {}",
                        Integer.toString(statusCode), response.asString());
                throw new AuthenticationException("Communication with server failed");
            }
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return (AuthenticationStep) response.asJson(AuthenticationStep.class);
        } catch (Exception e) {
            throw new AuthenticationException("Failed to obtain initial authentication data", e);
        }
    }

    private String getAuthenticationUrl() {
        return getSqtaBaseUrl().concat("auth");
    }

}
