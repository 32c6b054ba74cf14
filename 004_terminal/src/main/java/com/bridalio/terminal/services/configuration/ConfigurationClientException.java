/*
 * Checked exception for failures while fetching configuration; its four constructors only hand the
 * message and cause on to Exception.
 */
package com.bridalio.terminal.services.configuration;

public class ConfigurationClientException extends Exception {

    public ConfigurationClientException() {
    }

    public ConfigurationClientException(String message) {
        super(message);
    }

    public ConfigurationClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConfigurationClientException(Throwable cause) {
        super(cause);
    }
}
