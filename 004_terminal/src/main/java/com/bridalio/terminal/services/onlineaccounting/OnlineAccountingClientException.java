package com.bridalio.terminal.services.onlineaccounting;

/**
 * Checked exception for failed accounting calls; its constructors only pass the message and cause
 * to Exception.
 */
public class OnlineAccountingClientException extends Exception{

    public OnlineAccountingClientException() {
    }

    public OnlineAccountingClientException(String message) {
        super(message);
    }

    public OnlineAccountingClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public OnlineAccountingClientException(Throwable cause) {
        super(cause);
    }
}
