package com.bridalio.safeq.communication.exception;

/**
 * Indicates, that the server has responded with an error.
 */
public class RemoteServerException extends CommunicatorException {
	/**
	 * Checked through CommunicatorException, so one catch of the base covers both.
	 */
	public RemoteServerException(final String message) {
		super(message);
	}
	
	public RemoteServerException(final String message, final Exception e) {
		super(message, e);
	}
}
