/*
 * Fixed set of four folder constants, each holding its string id; the private constructor means
 * these are the only instances, so they can be compared with ==.
 */
package com.bridalio.terminal.jobs;

public class PrintFolderEnum {

	private static final String ID_WAITING = "Waiting";
	private static final String ID_PRINTED = "Printed";
	private static final String ID_FAVORITE = "Favorite";
	private static final String ID_ALL = "All";

	public static final PrintFolderEnum WAITING = new PrintFolderEnum(ID_WAITING);
	public static final PrintFolderEnum PRINTED = new PrintFolderEnum(ID_PRINTED);
	public static final PrintFolderEnum FAVORITE = new PrintFolderEnum(ID_FAVORITE);
	public static final PrintFolderEnum ALL = new PrintFolderEnum(ID_ALL);

	private String value;

	private PrintFolderEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Matching ignores case, e.g. "printed" returns PRINTED; null or any other text throws
	 * IllegalArgumentException naming the value.
	 */
	public static PrintFolderEnum fromValue(String id) {
		if (ID_WAITING.equalsIgnoreCase(id)) return WAITING;
		if (ID_PRINTED.equalsIgnoreCase(id)) return PRINTED;
		if (ID_FAVORITE.equalsIgnoreCase(id)) return FAVORITE;
		if (ID_ALL.equalsIgnoreCase(id)) return ALL;
		throw new IllegalArgumentException("Unsupported folder: " + id);
	}
}
