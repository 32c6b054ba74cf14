/*
 * Four page rotations, each with a numeric code, a display name and an angle in degrees.
 * valueOf(int) maps a code from 1 to 4 back to its shared constant, and the class has no lookup by
 * name.
 */
package com.bridalio.safeq.scan.consts;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Typesafe enum for the rotation of a scanned page.
 */

public final class ScanRotation {
	public static final ScanRotation NONE = new ScanRotation(1, "NONE", 0);
	public static final ScanRotation ROT_CW90 = new ScanRotation(2, "ROT_CLOCKWISE_90", 90);
	public static final ScanRotation ROT_180 = new ScanRotation(3, "ROTATION_180", 180);
	/**
	 * Counter-clockwise 90 is stored as 270, so every angle is a clockwise turn between 0 and 270.
	 */
	public static final ScanRotation ROT_CCW90 = new ScanRotation(4, "ROT_COUNTER_CLOCKWISE_90", 270);

	private static final ScanRotation[] fValues =
			new ScanRotation[] {NONE, ROT_CW90, ROT_180, ROT_CCW90 };

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(fValues));
	private final int ordinal;
	private final String name;
	private int quantity;

	/**
	 * Private constructor, so the four constants are the only instances and comparing by reference
	 * holds.
	 */
	private ScanRotation(final int number, String name, int quantity) {
		ordinal = number;
		this.name = name;
		this.quantity = quantity;
	}

	public int getValue() {
		return ordinal;
	}
	public int getQuantity() {
		return quantity;
	}

	/**
	 * Codes start at 1, so valueOf(0) throws rather than returning NONE.
	 */
	public static ScanRotation valueOf(final int numeric) {
		final Iterator iter = VALUES.iterator();
		while (iter.hasNext()) {
			final ScanRotation element = (ScanRotation) iter.next();
			if (numeric == element.ordinal) {
				return element;
			}
		}
		throw new IllegalArgumentException("Cannot parse into an element of ScanRotation : '" + numeric + "'");
	}

	/**
	 * Returns the code-style name such as ROT_CLOCKWISE_90, not the angle.
	 */
	public String toString() {
		return name;
	}
}
