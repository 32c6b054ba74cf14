package com.bridalio.safeq.accounting.entity.enums;

import java.io.Serializable;

/**
 * Media the pages were printed on.
 */
public final class MediaType implements Serializable {

	public static final MediaType PLAIN = new MediaType(0, "PLAIN");
	public static final MediaType NON_STANDARD = new MediaType(1, "NON_STANDARD");

	private static final long serialVersionUID = 5024987305917245531L;

	private final int value;
	private final String name;

	private MediaType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	/** The number sent to the terminal server. */
	public int getValue() {
		return value;
	}

	/** Equal when the numeric value matches, so a deserialized copy equals its constant. */
	public boolean equals(Object o) {
		return this == o || (o != null && getClass() == o.getClass() && value == ((MediaType) o).value);
	}

	public int hashCode() {
		return value;
	}

	public String toString() {
		return name;
	}
}
