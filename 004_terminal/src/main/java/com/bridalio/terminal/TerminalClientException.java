package com.bridalio.terminal;

/**
 * Terminal client exception. Some of errors coming from Sqta client
 * are encapsulated in next generation device status and don't need to by
 * handled by each IMFD separately.
 *
 */
public class TerminalClientException extends Exception {
    /**
     * Checked exception, so every caller must catch it or declare it in a throws clause.
     */
    public TerminalClientException() {
        super();
    }

    public TerminalClientException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public TerminalClientException(String s) {
        super(s);
    }
}
