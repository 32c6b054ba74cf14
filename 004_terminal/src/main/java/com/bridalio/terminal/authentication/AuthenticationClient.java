package com.bridalio.terminal.authentication;

import com.bridalio.terminal.SqtaModelBase;
import com.bridalio.terminal.embedded.LoggedUser;

/**
 * Every call takes a link that names the authentication method to run against. Failures are
 * reported as AuthenticationException, except in serverAvailable, which declares none.
 */
public interface AuthenticationClient {
    /**
     * Returns initial authentication step.
     *
     * @param link link to authentication method
     * @return welcome model with information about current login/password or card registration step
     */
    AuthenticationStep getWelcomeModel(String link) throws AuthenticationException;

    /**
     * Performs next authentication step.
     *
     * @param link    link to authentication method
     * @param request authentication method specific request
     * @return welcome model with information about current login/password or card registration step
     */
    AuthenticationResponse makeAuthStep(String link, String request) throws AuthenticationException;

    /**
     * Perfoms card registration.
     *
     * @param link         link to authentication method
     * @param registration card registration request
     * @return authentication response - in this case, card registration response containing login response
     */
    AuthenticationResponse registerCard(String link, String registration) throws AuthenticationException;

    /**
     * Performs logout and returns login model.
     *
     * @param link link to authentication method
     * @return welcome model
     */
    AuthenticationStep logout(String link) throws AuthenticationException;

    /**
     * Performs logout and immediately next login step.
     *
     * @param link link to authentication method
     * @return welcome model with the next login step model
     */
    AuthenticationResponse logoutAndMakeAuthStep(String link, String username) throws AuthenticationException;

    /**
     * Builds the model for the case where the named application is not installed. The timeout
     * arrives as a string.
     */
    SqtaModelBase noApplicationInstalled(String timeout, String applicationName) throws AuthenticationException;

    PostAuthentication postAuthentication(String link, String applicationName) throws AuthenticationException;

    /**
     * Returns a boxed Boolean rather than a primitive.
     */
    Boolean serverAvailable(String url);

    /**
     * Looks up the user logged in through the given authentication method.
     */
    LoggedUser getLoggedUser(String link) throws AuthenticationException;
}
