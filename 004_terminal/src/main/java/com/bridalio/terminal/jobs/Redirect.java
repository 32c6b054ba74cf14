/*
 * Immutable holder of a single redirect location string.
 */
package com.bridalio.terminal.jobs;

public class Redirect {

	final String location;

	public Redirect(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}
}
