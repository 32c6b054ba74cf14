/*
 * Checked exception that carries a conversion failure message and, optionally, the cause behind
 * it.
 */
package com.bridalio.safeq.scan.convert;

/**
 * Conversion exception thrown by FileConverter
 */

public class FileConversionException extends Exception {
	private static final long serialVersionUID = -7338013642805379396L;

	public FileConversionException(String reason) {
		super(reason);
	}

	public FileConversionException(String reason, Throwable e) {
		super(reason, e);
	}
}
