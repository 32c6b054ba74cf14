/*
 * Closed set of six print states with a private constructor; equals is not overridden, so
 * comparisons are by identity, and the name appears only in toString for logs.
 */
package com.bridalio.safeq.print;

final class PrintStatus {
	private final String name;

	static final PrintStatus START = new PrintStatus("START");
	static final PrintStatus IN_PROGRESS = new PrintStatus("IN_PROGRESS");
	static final PrintStatus FINISHED = new PrintStatus("FINISHED");
	static final PrintStatus ERROR = new PrintStatus("ERROR");
	static final PrintStatus ERROR_MENU = new PrintStatus("ERROR_MENU");
	static final PrintStatus IDLE = new PrintStatus("IDLE");

	private PrintStatus(final String name) {
		this.name = name;
	}

	public String toString() {
		return name;
	}
}
