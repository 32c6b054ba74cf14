/*
 * Checked exception that carries only a message string.
 */
package com.bridalio.safeq.backend;

public class SQBackendException extends Exception {
	
	public SQBackendException(String exceptionData) {
		super(exceptionData);
	}
}
