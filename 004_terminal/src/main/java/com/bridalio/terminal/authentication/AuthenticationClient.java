package com.bridalio.terminal.authentication;

import com.bridalio.terminal.SqtaModelBase;
import com.bridalio.terminal.embedded.LoggedUser;

/**
 * Every call except serverAvailable takes the terminal id to run against. Failures are
 * reported as AuthenticationException, except in serverAvailable, which declares none.
 */
public interface AuthenticationClient {
    /**
     * Returns initial authentication step.
     *
     * @param terminalId terminal id
     * @return welcome model with information about current login/password or card registration step
     */
    AuthenticationStep getWelcomeModel(String terminalId) throws AuthenticationException;

    /**
     * Performs next authentication step.
     *
     * @param terminalId terminal id
     * @param request    authentication method specific request
     * @return welcome model with information about current login/password or card registration step
     */
    AuthenticationResponse makeAuthStep(String terminalId, String request) throws AuthenticationException;

    /**
     * Perfoms card registration.
     *
     * @param terminalId   terminal id
     * @param registration card registration request
     * @return authentication response - in this case, card registration response containing login response
     */
    AuthenticationResponse registerCard(String terminalId, String registration) throws AuthenticationException;

    /**
     * Performs logout and returns login model.
     *
     * @param terminalId terminal id
     * @return welcome model
     */
    AuthenticationStep logout(String terminalId) throws AuthenticationException;

    /**
     * Performs logout and immediately next login step.
     *
     * @param terminalId terminal id
     * @return welcome model with the next login step model
     */
    AuthenticationResponse logoutAndMakeAuthStep(String terminalId, String body) throws AuthenticationException;

    /**
     * Signals to the server that no application is installed on the terminal and returns the
     * model it answers with. The body may be null.
     */
    SqtaModelBase noApplicationInstalled(String terminalId, String body) throws AuthenticationException;

    PostAuthentication postAuthentication(String terminalId, String body) throws AuthenticationException;

    /**
     * Returns a boxed Boolean rather than a primitive.
     */
    Boolean serverAvailable(String url);

    /**
     * Looks up the user logged in on the given terminal.
     */
    LoggedUser getLoggedUser(String terminalId) throws AuthenticationException;
}
