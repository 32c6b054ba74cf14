package com.bridalio.safeq.terminal.printing.sret;

import java.io.Serializable;

/**
 * Message of a print state: a resource key and an additional string, which either fills the named
 * placeholder of the resource text or follows it as a text of its own.
 */
public class PrintStatusInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String resourceString;
	private final String additionalString;
	private final boolean additionalStringPlaceholder;
	private final String placeholderName;
	private final boolean error;

	public PrintStatusInfo(String resourceString, String additionalString) {
		this(resourceString, additionalString, false, null);
	}

	public PrintStatusInfo(String resourceString, String additionalString, boolean additionalStringPlaceholder, String placeholderName) {
		this(resourceString, additionalString, additionalStringPlaceholder, placeholderName, false);
	}

	/**
	 * @param error true for a message of a print that was refused
	 */
	public PrintStatusInfo(String resourceString, String additionalString, boolean additionalStringPlaceholder, String placeholderName,
			boolean error) {
		this.resourceString = resourceString;
		this.additionalString = additionalString;
		this.additionalStringPlaceholder = additionalStringPlaceholder;
		this.placeholderName = placeholderName;
		this.error = error;
	}

	public String getResourceString() {
		return resourceString;
	}

	public String getAdditionalString() {
		return additionalString;
	}

	public boolean isAdditionalStringPlaceholder() {
		return additionalStringPlaceholder;
	}

	public String getPlaceholderName() {
		return placeholderName;
	}

	public boolean isError() {
		return error;
	}
}
