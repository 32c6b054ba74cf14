package com.bridalio.safeq.communication.exception;

/**
 * A message could not be written or read in the wire format.
 */
public class SerializationException extends CommunicatorException {

	public SerializationException(final String message) {
		super(message);
	}

	public SerializationException(final String message, final Exception e) {
		super(message, e);
	}
}
