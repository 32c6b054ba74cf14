/*
 * Fixed set of colour modes, each pairing a numeric code with a lowercase name. The two valueOf
 * lookups walk VALUES in declaration order to map a code or a name back to one of the shared
 * constant instances, so results can be compared by reference. An unknown code throws, while an
 * unknown name falls back to UNDEFINED.
 */
package com.bridalio.safeq.scan.consts;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Typesafe enum for colour modes.
 */

public class ScanColor {
	public static final ScanColor UNDEFINED = new ScanColor(0, "undefined");
	public static final ScanColor FULLCOLOR = new ScanColor(1, "fullcolor");
	public static final ScanColor BW = new ScanColor(2, "bw");
	public static final ScanColor BICOLOR = new ScanColor(3, "bicolor");
	public static final ScanColor GRAYSCALE = new ScanColor(4, "grayscale");
	public static final ScanColor MONOCOLOR = new ScanColor(5, "monocolor");
	public static final ScanColor AUTO = new ScanColor(6, "auto");

	/**
	 * This order sets the search order of both lookups; codes and names are all distinct, so the
	 * first match is the only one.
	 */
	private static final ScanColor[] fValues =
			new ScanColor[] { UNDEFINED, FULLCOLOR, BW, BICOLOR, GRAYSCALE, MONOCOLOR, AUTO };

	/**
	 * Read-only view over fValues: callers can iterate it but cannot add or remove modes.
	 */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(fValues));
	private final int ordinal;
	private final String name;

	public ScanColor(final int number, String name) {
		ordinal = number;
		this.name = name;
	}

	/**
	 * Linear search on the code, e.g. 4 gives GRAYSCALE; any code outside 0 to 6 ends the loop and
	 * throws.
	 */
	public static ScanColor valueOf(final int numeric) {
		final Iterator iter = VALUES.iterator();
		while (iter.hasNext()) {
			final ScanColor element = (ScanColor) iter.next();
			if (numeric == element.ordinal) {
				return element;
			}
		}
		throw new IllegalArgumentException("Cannot parse into an element of ScanColor : '" + numeric + "'");
	}

	/**
	 * Looks up a colour mode by its name, ignoring case.
	 * @param name Scan color mode name
	 * @return ScanColor enum matching the supplied name, or UNDEFINED if none matches
	 */
	public static ScanColor valueOf(String name) {
		// Only the argument is lowercased, which is enough because every stored name is already
		// lowercase, so "BW" finds BW; a null name throws NullPointerException here.
		name = name.toLowerCase();
		Iterator iter = VALUES.iterator();
		while (iter.hasNext()) {
			ScanColor element = (ScanColor) iter.next();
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
