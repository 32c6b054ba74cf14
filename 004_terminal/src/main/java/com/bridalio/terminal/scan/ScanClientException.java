/*
 * Checked exception for scan client failures; its four constructors match Exception's message and
 * cause forms.
 */
package com.bridalio.terminal.scan;

public class ScanClientException
        extends Exception {
    public ScanClientException() {
    }

    public ScanClientException(String message) {
        super(message);
    }

    public ScanClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public ScanClientException(Throwable cause) {
        super(cause);
    }
}
