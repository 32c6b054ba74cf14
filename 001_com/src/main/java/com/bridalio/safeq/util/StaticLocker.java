package com.bridalio.safeq.util;

/**
 * The one lock that accounting, copy charging and the session pool share.
 */
public class StaticLocker {

	public static final Object lock = new Object();

	private StaticLocker() {
	}
}
