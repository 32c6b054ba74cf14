package com.bridalio.safeq.communication.exception;

/**
 * The connection to a server failed or could not be set up.
 */
public class CommunicationException extends CommunicatorException {

	public CommunicationException(final String message) {
		super(message);
	}

	public CommunicationException(final String message, final Exception e) {
		super(message, e);
	}
}
