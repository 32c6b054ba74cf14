package com.bridalio.safeq.communication.exception;

/**
 * Thrown from configuration resolver to indicate that user configuration is invalid.
 */
public class InvalidConfigurationException extends RuntimeException {public InvalidConfigurationException(final String message, final Exception e) {
		// Unchecked, so invalid configuration can propagate without throws clauses.
		super(message, e);
	}}
