/*
 * Output file types, each owning several numeric codes and one name. valueOf(int) searches every
 * type's code array and valueOf(String) matches the name. Both walk VALUES in declaration order
 * and return the shared constants.
 */
package com.bridalio.safeq.scan.consts;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Typesafe enum of MFP output file types.
 */

public class ScanFileType {
	public static final ScanFileType UNDEFINED = new ScanFileType(new int[] {0}, "undefined");
	/**
	 * Several codes map to one type: 1, 2, 6 and 8 all resolve to MULTIPAGE_PDF, while the name
	 * lookup returns it only for "pdf".
	 */
	public static final ScanFileType MULTIPAGE_PDF = new ScanFileType(new int[] {1, 2, 6, 8}, "pdf");
	public static final ScanFileType JPEG = new ScanFileType(new int[] {3, 5}, "jpg");
	public static final ScanFileType TIFF = new ScanFileType(new int[] {4}, "tiff");
	public static final ScanFileType MULTIPAGE_TIFF = new ScanFileType(new int[] {7}, "tiffmultipage");

	private static final ScanFileType[] fValues =
			new ScanFileType[] { UNDEFINED, MULTIPAGE_PDF, JPEG, TIFF, MULTIPAGE_TIFF };

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(fValues));
	/**
	 * Codes accepted by valueOf(int); the array passed to the constructor is stored as given.
	 */
	private final int[] ordinals;
	private final String name;

	public ScanFileType(final int[] numbers, String name) {
		ordinals = numbers;
		this.name = name;
	}

	/**
	 * Nested search that compares every code of each type in turn. For example, 5 passes UNDEFINED
	 * and MULTIPAGE_PDF, then matches the second entry of JPEG. A code found in no array throws.
	 */
	public static ScanFileType valueOf(final int numeric) {
		final Iterator iter = VALUES.iterator();
		while (iter.hasNext()) {
			final ScanFileType element = (ScanFileType) iter.next();
			for (int i = 0; i < element.ordinals.length; i++) {
				if (element.ordinals[i] == numeric) {
					return element;
				}
			}
		}
		throw new IllegalArgumentException("Cannot parse into an element of ScanFileType : '" + numeric + "'");
	}

	/**
	 * Looks up a file type by its name, ignoring case.
	 * @param name ScanFileType enum name to return
	 * @return ScanFileType enum matching the supplied name, or UNDEFINED if none matches
	 */
	public static ScanFileType valueOf(String name) {
		// The argument is lowercased to meet the lowercase names, so "TIFFMultiPage" finds
		// MULTIPAGE_TIFF; null throws NullPointerException.
		name = name.toLowerCase();
		Iterator iter = VALUES.iterator();
		while (iter.hasNext()) {
			ScanFileType element = (ScanFileType) iter.next();
			if (element.name.equals(name)) {
				return element;
			}
		}
		// Unknown names fall back to UNDEFINED rather than throwing, unlike the numeric lookup.
		return UNDEFINED;
	}

	public String toString() {
		return name;
	}
}
