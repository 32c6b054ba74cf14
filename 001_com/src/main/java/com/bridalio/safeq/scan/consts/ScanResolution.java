/*
 * Fixed set of scan resolutions from LOW to SUPER, each with a numeric code and a lowercase name.
 * valueOf(int) and valueOf(String) walk VALUES in declaration order and hand back the shared
 * constants. getValue and toString expose the code and name for the reverse direction.
 */
package com.bridalio.safeq.scan.consts;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Typesafe enum for the resolution to use when scanning.
 */

public class ScanResolution {
	public static final ScanResolution UNDEFINED = new ScanResolution(0, "undefined");
	public static final ScanResolution LOW = new ScanResolution(1, "low");
	public static final ScanResolution NORMAL = new ScanResolution(2, "normal");
	public static final ScanResolution FINE = new ScanResolution(3, "fine");
	public static final ScanResolution HIGH = new ScanResolution(4, "high");
	public static final ScanResolution SUPER = new ScanResolution(5, "super");

	/**
	 * The declaration order sets the search order; codes run 0 to 5 without gaps or duplicates.
	 */
	private static final ScanResolution[] fValues =
			new ScanResolution[] { UNDEFINED, LOW, NORMAL, FINE, HIGH, SUPER };

	/**
	 * Read-only view over fValues that both lookups iterate.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(fValues));
	private final int ordinal;
	private final String name;

	public ScanResolution(final int number, String name) {
		ordinal = number;
		this.name = name;
	}

	/**
	 * Linear search on the code, e.g. 3 gives FINE; anything outside 0 to 5 throws
	 * IllegalArgumentException.
	 */
	public static ScanResolution valueOf(final int numeric) {
		final Iterator iter = VALUES.iterator();
		while (iter.hasNext()) {
			final ScanResolution element = (ScanResolution) iter.next();
			if (numeric == element.ordinal) {
				return element;
			}
		}
		throw new IllegalArgumentException("Cannot parse into an element of ScanResolution : '" + numeric + "'");
	}

	/**
	 * Looks up a resolution by its name, ignoring case.
	 * @param name Resolution name
	 * @return ScanResolution enum matching the supplied name, or UNDEFINED if none matches
	 */
	public static ScanResolution valueOf(String name) {
		// Lowercasing the argument lets "High" match the stored "high"; a null name throws
		// NullPointerException here.
		name = name.toLowerCase();
		Iterator iter = VALUES.iterator();
		while (iter.hasNext()) {
			ScanResolution element = (ScanResolution) iter.next();
			if (element.name.equals(name)) {
				return element;
			}
		}
		// No match, including an empty string, yields UNDEFINED instead of an exception.
		return UNDEFINED;
	}

	/**
	 * Returns the code that valueOf(int) accepts, so valueOf(r.getValue()) gives back r.
	 */
	public int getValue() {
		return ordinal;
	}

	public String toString() {
		return name;
	}
}
