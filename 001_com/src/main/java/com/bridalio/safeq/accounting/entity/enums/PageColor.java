package com.bridalio.safeq.accounting.entity.enums;

import java.io.Serializable;

/**
 * Colour of a page as it is charged.
 */
public final class PageColor implements Serializable {

	public static final PageColor BLACK_WHITE = new PageColor(0, "BLACK_WHITE");
	public static final PageColor MEDIUM_COLOR = new PageColor(1, "MEDIUM_COLOR");
	public static final PageColor FULL_COLOR = new PageColor(2, "FULL_COLOR");

	private static final long serialVersionUID = 7361180473510824472L;

	private final int value;
	private final String name;

	private PageColor(int value, String name) {
		this.value = value;
		this.name = name;
	}

	/** The number sent to the terminal server. */
	public int getValue() {
		return value;
	}

	/** Equal when the numeric value matches, so a deserialized copy equals its constant. */
	public boolean equals(Object o) {
		return this == o || (o != null && getClass() == o.getClass() && value == ((PageColor) o).value);
	}

	public int hashCode() {
		return value;
	}

	public String toString() {
		return name;
	}
}
