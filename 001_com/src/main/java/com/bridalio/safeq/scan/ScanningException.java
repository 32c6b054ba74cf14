package com.bridalio.safeq.scan;

/**
 * Exception that signalizes scanning errors
 */
public class ScanningException extends Exception {

    /** Serialization id */
    private static final long serialVersionUID = -7747827613700408651L;

    /**
     * Constructor
     * 
     * @param message
     *            error message
     */
    public ScanningException(String message) {
        // With only a message, getCause returns null unless initCause is called later.
        super(message);
    }

    /**
     * Constructor
     * 
     * @param message
     *            error message
     * @param cause
     *            cause of exception
     */
    public ScanningException(String message, Throwable cause) {
        // The cause is kept so that its stack trace is reported with this exception.
        super(message, cause);
    }

}
