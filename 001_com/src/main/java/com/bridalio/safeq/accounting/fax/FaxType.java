/*
 * Closed set of fax line constants made only through the private constructor. Each carries the
 * number sent to the terminal server and its name, which toString returns.
 */
package com.bridalio.safeq.accounting.fax;

import java.io.Serializable;

/**
 * Line a fax went over.
 */
public final class FaxType implements Serializable {

	public static final FaxType UNKNOWN = new FaxType(0, "UNKNOWN");
	public static final FaxType TELE_FAX = new FaxType(1, "TELE_FAX");
	public static final FaxType IP_FAX = new FaxType(2, "IP_FAX");
	public static final FaxType INTERNET_FAX = new FaxType(3, "INTERNET_FAX");

	private static final long serialVersionUID = 6170358119484706345L;

	private final int value;
	private final String name;

	private FaxType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	/** The number sent to the terminal server. */
	public int getValue() {
		return value;
	}

	/**
	 * Equality rests on the number and the exact class, so a serialized copy equals its constant.
	 * hashCode returns that same number to stay consistent with equals.
	 */
	public boolean equals(Object o) {
		return this == o || (o != null && getClass() == o.getClass() && value == ((FaxType) o).value);
	}

	public int hashCode() {
		return value;
	}

	public String toString() {
		return name;
	}
}
