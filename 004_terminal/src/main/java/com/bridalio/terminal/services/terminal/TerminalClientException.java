package com.bridalio.terminal.services.terminal;

/**
 * Checked exception for failed terminal lookups; its constructors only pass the message and cause
 * to Exception.
 */
public class TerminalClientException extends Exception {

    public TerminalClientException() {
    }

    public TerminalClientException(String message) {
        super(message);
    }

    public TerminalClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public TerminalClientException(Throwable cause) {
        super(cause);
    }
}
