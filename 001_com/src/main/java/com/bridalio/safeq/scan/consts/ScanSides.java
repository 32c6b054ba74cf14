package com.bridalio.safeq.scan.consts;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Typesafe enum for selecting whether the printer duplex function can be used when scanning.
 */

public class ScanSides {
	public static final ScanSides UNDEFINED = new ScanSides(0, "undefined");
	public static final ScanSides SIMPLEX = new ScanSides(1, "simplex");
	public static final ScanSides DUPLEX = new ScanSides(2, "duplex");

	/**
	 * Lookups search only this array, in this order.
	 */
	private static final ScanSides[] fValues =
			new ScanSides[] { UNDEFINED, SIMPLEX, DUPLEX };

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(fValues));
	private final int ordinal;
	private final String name;

	/**
	 * Public, yet instances made here are never found by valueOf.
	 */
	public ScanSides(final int number, String name) {
		ordinal = number;
		this.name = name;
	}

	/**
	 * Only 0, 1 and 2 resolve. Any other number throws IllegalArgumentException.
	 */
	public static ScanSides valueOf(final int numeric) {
		final Iterator iter = VALUES.iterator();
		while (iter.hasNext()) {
			final ScanSides element = (ScanSides) iter.next();
			if (numeric == element.ordinal) {
				return element;
			}
		}
		throw new IllegalArgumentException("Cannot parse into an element of ScanSides : '" + numeric + "'");
	}

	/**
	 * Looks up a sides mode by its name, ignoring case.
	 * @param name Sides mode name
	 * @return ScanSides enum matching the supplied name, or UNDEFINED if none matches
	 */
	public static ScanSides valueOf(String name) {
		// Lowering the input matches the lower-case names, e.g. "DUPLEX" gives DUPLEX. No match
		// gives UNDEFINED, and null throws NullPointerException.
		name = name.toLowerCase();
		Iterator iter = VALUES.iterator();
		while (iter.hasNext()) {
			ScanSides element = (ScanSides) iter.next();
			if (element.name.equals(name)) {
				return element;
			}
		}
		return UNDEFINED;
	}

	public int getValue() {
		return ordinal;
	}

	public String toString() {
		return name;
	}
}
