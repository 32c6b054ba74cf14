/*
 * Insertion-ordered map whose getItemType reports ModifiedJob as the value type for TypedMap
 * users, loading that Class once and caching it in a static field; a missing class becomes
 * NoClassDefFoundError.
 */
package com.bridalio.terminal.jobs;

import com.bridalio.http.client.parser.TypedMap;

import java.util.LinkedHashMap;

public class ModifiedJobsMap extends LinkedHashMap implements TypedMap {
	public Class getItemType() {
		return modifiedJobClass == null ? (modifiedJobClass = loadClass("com.bridalio.terminal.jobs.ModifiedJob")) : modifiedJobClass;
	}

	static Class modifiedJobClass;
	static Class loadClass(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
		}
	}
}
