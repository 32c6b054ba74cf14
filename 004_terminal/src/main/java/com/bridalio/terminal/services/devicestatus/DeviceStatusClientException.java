package com.bridalio.terminal.services.devicestatus;

/**
 * Checked exception for failed device status lookups; its constructors only pass the message and
 * cause to Exception.
 */
public class DeviceStatusClientException extends Exception {
    public DeviceStatusClientException() {
    }

    public DeviceStatusClientException(String message) {
        super(message);
    }

    public DeviceStatusClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public DeviceStatusClientException(Throwable cause) {
        super(cause);
    }
}
