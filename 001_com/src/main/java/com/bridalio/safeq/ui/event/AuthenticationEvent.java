/*
 * Wraps an AuthenticationStep for the module event handler, together with a flag marking a
 * follow-on authentication. The one-argument constructor sets that flag to false.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;
import com.bridalio.terminal.authentication.AuthenticationStep;

public class AuthenticationEvent implements ModuleEvent {

    private AuthenticationStep authenticationStep;
    private boolean isNextAuthentication;

    public AuthenticationEvent(AuthenticationStep authenticationStep) {
        this(authenticationStep, false);
    }

    public AuthenticationEvent(AuthenticationStep authenticationStep, boolean isNextAuthentication) {
        this.authenticationStep = authenticationStep;
        this.isNextAuthentication = isNextAuthentication;
    }

    public void execute(ModuleEventHandler eventHandler) {
        eventHandler.consume(this);
    }

    public AuthenticationStep getAuthenticationStep() {
        return authenticationStep;
    }

    public boolean isNextAuthentication() {
        return isNextAuthentication;
    }

    /**
     * Compares only the step. Two events with the same step but different isNextAuthentication
     * flags are equal, and so are two events whose steps are both null.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && o.getClass() == getClass()) {
            AuthenticationEvent other = (AuthenticationEvent) o;
            if (authenticationStep != null) {
                return authenticationStep.equals(other.authenticationStep);
            } else {
                return other.authenticationStep == null;
            }
        } else {
            return false;
        }
    }

    /**
     * Hashes the step alone, giving 0 when it is null, to stay consistent with equals.
     */
    public int hashCode() {
        return authenticationStep == null ? 0 : 17 * authenticationStep.hashCode();
    }
}
