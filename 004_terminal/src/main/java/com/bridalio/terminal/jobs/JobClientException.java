/*
 * Checked exception that JobsClient calls throw on failure; the four constructors pass message and
 * cause straight to Exception.
 */
package com.bridalio.terminal.jobs;

public class JobClientException extends Exception {

	public JobClientException() {
	}

	public JobClientException(String message) {
		super(message);
	}

	public JobClientException(String message, Throwable cause) {
		super(message, cause);
	}

	public JobClientException(Throwable cause) {
		super(cause);
	}
}
