package com.bridalio.safeq.print;

/**
 * Called by PrintAccountingFinalizer after each finalization pass.
 */
public interface PrintJobsFinished {

	/**
	 * Callback method indicating that all jobs were finished.
	 */
	void onPrintJobFinished();
}
