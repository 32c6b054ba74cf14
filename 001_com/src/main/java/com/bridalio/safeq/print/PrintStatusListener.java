/*
 * Callback interface for objects told of each print status change.
 */
package com.bridalio.safeq.print;

public interface PrintStatusListener {

	void onPrintStatusChanged(PrintStatus status);
}
