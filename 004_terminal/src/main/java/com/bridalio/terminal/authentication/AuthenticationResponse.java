package com.bridalio.terminal.authentication;

/**
 * Result of an authentication step: either the location the server redirected to (success) or the
 * next step to show.
 */
public class AuthenticationResponse {

    private final String location;

    private final AuthenticationStep step;

    public AuthenticationResponse(String location) {
        this.location = location;
        this.step = null;
    }

    public AuthenticationResponse(AuthenticationStep step) {
        this.location = null;
        this.step = step;
    }

    public String getLocation() {
        return location;
    }

    public AuthenticationStep getStep() {
        return step;
    }

    public String toString() {
        return "AuthenticationResponse{location='" + location + "', step=" + step + '}';
    }
}
