package com.bridalio.terminal.services.nodestatus;

/**
 * Checked exception for failed status lookups; its constructors only pass the message and cause to
 * Exception.
 */
public class NodeStatusClientException extends Exception {

    public NodeStatusClientException() {
    }

    public NodeStatusClientException(String message) {
        super(message);
    }

    public NodeStatusClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public NodeStatusClientException(Throwable cause) {
        super(cause);
    }
}
