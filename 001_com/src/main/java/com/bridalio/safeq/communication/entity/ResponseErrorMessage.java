package com.bridalio.safeq.communication.entity;

/**
 * Error the terminal server answers with: message, stack trace and exception type.
 */
public class ResponseErrorMessage {

	private final String message;
	private final String stackTrace;
	private final String exceptionType;

	public ResponseErrorMessage(String message, String stackTrace, String exceptionType) {
		this.message = message;
		this.stackTrace = stackTrace;
		this.exceptionType = exceptionType;
	}

	public String getMessage() {
		return message;
	}

	public String getStackTrace() {
		return stackTrace;
	}

	public String getExceptionType() {
		return exceptionType;
	}
}
