package com.bridalio.safeq.print;

import com.bridalio.safeq.terminal.accounting.sret.StartAccountingRequest;
import com.bridalio.safeq.terminal.printing.sret.DirectPrintRequest;
import com.bridalio.safeq.terminal.printing.sret.OfflinePrintRequest;

import java.util.Collection;

public interface PrintService {
	/**
	 * Call this method to print 
	 * jobs of the given user.
	 *
	 * @param username The username.
	 * @param printJobs The print jobs.
	 */
	void print(String username, Collection printJobs);

	/**
	 * Prepare print jobs for print
	 * finalization.
	 *
	 * @param offlinePrintingInitRequest The prepare print request.
	 */
	void prepare(OfflinePrintRequest offlinePrintingInitRequest );

    /**
     * Prepare print jobs for print
     * finalization.
     *
     * @param startAccountingRequest The start accounting request.
     */
    void prepare(StartAccountingRequest startAccountingRequest );

	/**
	 * Print some Print Jobs.
	 *
	 * @param directPrintRequest The direct print request.
	 */
	void print(DirectPrintRequest directPrintRequest);

	/**
	 * True when a queued print request belongs to this login.
	 */
	boolean hasPendingPrintJobs(String login);

	void addPrintJobFinishListener(PrintJobsFinished listener);
	
	void removePrintJobFinishListener(PrintJobsFinished listener);

	void disposeService();

	/**
	 * PrintAccountingFinalizer removes session ids from this collection, so it must be modifiable.
	 */
	Collection getUserCodes();

    /**
     * Session ids whose jobs are held back from accounting. When this is empty, the finalizer
     * clears its queue.
     */
    Collection getOfflinePrintRequestUserCodes();

}
