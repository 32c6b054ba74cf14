package com.bridalio.terminal.authentication;

/**
 * Thrown when an authentication call to the server cannot be sent, fails or returns an
 * unrecognized response.
 */
public class AuthenticationException extends Exception {

    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
