/*
 * Ends the user session by disposing the session pool. It then tells the UI which screen comes
 * next by sending an event through the dispatcher.
 */
package com.bridalio.safeq.session.action;

import com.bridalio.safeq.session.SessionPool;
import com.bridalio.safeq.session.service.TerminalServerLogoutService;
import com.bridalio.safeq.ui.event.AuthenticationEvent;
import com.bridalio.safeq.ui.event.LoggedOutEvent;
import com.bridalio.terminal.authentication.AuthenticationStep;

import eu.bridalio.ModuleEventDispatcher;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

/**
 * Action performing end of the session.
 */
public class LogoutAction implements Runnable {

    private final Log log = LoggerFactory.getLogger(this);

    private final SessionPool sessionPool;
    private final ModuleEventDispatcher dispatcher;

    public LogoutAction(SessionPool sessionPool, ModuleEventDispatcher dispatcher) {
        this.sessionPool = sessionPool;
        this.dispatcher = dispatcher;
    }

    public void run() {
        log.debug("Performing logout action...");
        // Looked up before dispose because dispose clears the pool, and after that getService
        // would return null.
        TerminalServerLogoutService logoutService = (TerminalServerLogoutService)
                sessionPool.getService(TerminalServerLogoutService.class);
        try {
            sessionPool.dispose();
        } catch (Exception e) {
            log.error("Unable to terminate session gracefully on server");
        } finally {
            // Runs even when dispose throws. If the logout service supplies an authentication
            // step, an AuthenticationEvent for that step is sent. Otherwise, including when no
            // logout service was registered, a LoggedOutEvent is sent.
            AuthenticationStep authenticationStep = logoutService != null ?
                    logoutService.getAuthenticationStep() : null;
            if (authenticationStep != null) {
                dispatcher.dispatch(new AuthenticationEvent(authenticationStep));
            } else {
                dispatcher.dispatch(new LoggedOutEvent());
            }
        }
    }
}
