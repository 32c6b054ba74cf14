package com.bridalio.safeq.accounting.entity.enums;

import java.io.Serializable;

/**
 * Paper size of accounted pages; the device's detection events name it.
 */
public final class PaperSize implements Serializable {

	public static final PaperSize UNKNOWN = new PaperSize(0, "UNKNOWN");
	public static final PaperSize A3 = new PaperSize(1, "A3");
	public static final PaperSize A4 = new PaperSize(2, "A4");
	public static final PaperSize A5 = new PaperSize(3, "A5");
	public static final PaperSize A6 = new PaperSize(4, "A6");
	public static final PaperSize B4 = new PaperSize(5, "B4");
	public static final PaperSize B5 = new PaperSize(6, "B5");
	public static final PaperSize B6 = new PaperSize(7, "B6");
	public static final PaperSize LETTER = new PaperSize(8, "LETTER");
	public static final PaperSize LEGAL = new PaperSize(9, "LEGAL");
	public static final PaperSize LEDGER = new PaperSize(10, "LEDGER");
	public static final PaperSize EXECUTIVE = new PaperSize(11, "EXECUTIVE");
	public static final PaperSize STATEMENT = new PaperSize(12, "STATEMENT");

	private static final long serialVersionUID = 1196462805617433218L;

	private final int value;
	private final String name;

	private PaperSize(int value, String name) {
		this.value = value;
		this.name = name;
	}

	/** The number sent to the terminal server. */
	public int getValue() {
		return value;
	}

	private static final PaperSize[] VALUES = { A3, A4, A5, A6, B4, B5, B6, LETTER, LEGAL, LEDGER, EXECUTIVE, STATEMENT };

	/**
	 * @param name paper size name of a detection event, e.g. "A4" (case ignored)
	 * @return the paper size, UNKNOWN for other names and null
	 */
	public static PaperSize valueOf(String name) {
		for (int i = 0; name != null && i < VALUES.length; i++) {
			if (VALUES[i].name.equalsIgnoreCase(name.trim())) {
				return VALUES[i];
			}
		}
		return UNKNOWN;
	}

	/** Equal when the numeric value matches, so a deserialized copy equals its constant. */
	public boolean equals(Object o) {
		return this == o || (o != null && getClass() == o.getClass() && value == ((PaperSize) o).value);
	}

	public int hashCode() {
		return value;
	}

	public String toString() {
		return name;
	}
}
