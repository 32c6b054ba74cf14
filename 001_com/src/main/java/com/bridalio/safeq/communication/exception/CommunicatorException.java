/*
 * Checked base exception for communication failures, created from a cause, a message, or both.
 */
package com.bridalio.safeq.communication.exception;

public class CommunicatorException extends Exception {
	
	public CommunicatorException(final Throwable cause) {
		super(cause);
	}
	
	public CommunicatorException(final String message) {
		super(message);
	}
	
	public CommunicatorException(final String message, final Exception e) {
		super(message, e);
	}
}
