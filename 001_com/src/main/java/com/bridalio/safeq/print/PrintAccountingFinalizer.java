/*
 * Queues print jobs and accounts for them as finished print jobs once the device reports that
 * printing has ended. addJobs adds jobs to the queue, clears the ready flag and registers this
 * object with an MfdStateChecker. Status callbacks then call finalizePrintJobs, either after
 * IN_PROGRESS was followed by FINISHED, or when no printing started within a minute of the last
 * addition. Each run turns queued PrintRequests into AccountingResults for the accounting service
 * and then calls the registered PrintJobsFinished listeners. Requests whose session id is still an
 * offline print request user code stay queued. When no such codes remain, the queue is cleared,
 * listening stops and the checker is destroyed.
 */
package com.bridalio.safeq.print;

import com.bridalio.safeq.accounting.AccountingService;
import com.bridalio.safeq.accounting.entity.AccountingResult;
import com.bridalio.safeq.accounting.entity.enums.AccountedJobState;
import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.service.DefaultServiceRegistry;
import com.bridalio.safeq.terminal.printing.sret.PrintRequest;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.apache.commons.lang.Validate;

public class PrintAccountingFinalizer implements PrintStatusListener {
	private final transient Log log = LoggerFactory.getLogger(this);

	/**
	 * Timeout (in millis) for job finalization if no printing has been started
	 * within this period of time.
	 */
	private static final long waitForStartPrintingMillis = 60 * 1000;

	/**
	 * Set by IN_PROGRESS and cleared by every addJobs, so a FINISHED that arrives before the new
	 * jobs start printing does not finalize them; it is read outside the lock, hence volatile.
	 */
	private volatile boolean canFinalize = false;
	/**
	 * Time of the most recent addJobs call; shouldForceFinalization measures the one-minute start
	 * timeout from it.
	 */
	private long lastJobAdditionTime = 0;

	private final MfdStateChecker mfdStateChecker;

	/**
	 * Raw queue guarded by this; only PrintRequest elements are accounted or pruned, while any
	 * other element stays until the whole queue is cleared.
	 */
	private final Collection printJobsToFinalize = new ArrayList();

	/**
	 * Synchronized so registration calls and the copy taken in notifyPrintJobFinishedListeners do
	 * not interleave on the list.
	 */
	private final Collection printJobsFinishedListeners = Collections.synchronizedList(new ArrayList());

	/**
	 * The timeout is handed straight to the state checker, which is built around the registry's
	 * device activity provider.
	 */
	public PrintAccountingFinalizer(final long accountingTimeout) {
		mfdStateChecker = new MfdStateChecker(DefaultServiceRegistry.getInstance().getDeviceActivityProvider());
		mfdStateChecker.setAccountingTimeout(accountingTimeout);
	}

	public void onPrintStatusChanged(final PrintStatus status) {
		log.debug("Received print status: [" + status + "], ready to finalize: [" + canFinalize + "], "
				+ "jobs to finish: [" + printJobsToFinalize.size() + "].");
		// Expected sequence is IN_PROGRESS then FINISHED; a FINISHED without a prior IN_PROGRESS
		// falls through to the forced-finalization check instead.
		if (status.equals(PrintStatus.IN_PROGRESS)) {
			if (!canFinalize) {
				log.debug("Waiting for status: [" + PrintStatus.FINISHED + "] to finalize print jobs.");
			}
			canFinalize = true;
		} else if (status.equals(PrintStatus.FINISHED) && canFinalize) {
			if (printJobsToFinalize.size() > 0) {
				finalizePrintJobs();
			}
		} else if (shouldForceFinalization(status)) {
			log.debug("Force job finalizing. Printing did not start within: ["
					+ (waitForStartPrintingMillis / 1000) + "] seconds.");
			finalizePrintJobs();
		}
	}

	/**
	 * True only while not ready, with jobs queued, on IDLE or FINISHED, and strictly later than
	 * one minute after the last addition.
	 */
	private boolean shouldForceFinalization(final PrintStatus printStatus) {
		final boolean isIdlingStatus = printStatus.equals(PrintStatus.IDLE)
				|| printStatus.equals(PrintStatus.FINISHED);
		return !canFinalize && printJobsToFinalize.size() > 0 && isIdlingStatus
				&& System.currentTimeMillis() > (lastJobAdditionTime + waitForStartPrintingMillis);
	}

	public void addJobs(final Collection jobs) {
		Validate.notNull(jobs, "Collection of jobs cannot be null");
		synchronized (this) {
			lastJobAdditionTime = System.currentTimeMillis();
			// Any earlier IN_PROGRESS belongs to a previous run, so readiness must be earned again
			// for the newly added jobs.
			canFinalize = false;
			// Registration is checked first, so repeated additions never register this listener
			// twice.
			startListenPrintEvents();

			printJobsToFinalize.addAll(jobs);
		}
		log.info("Jobs just added for finalization: [" + jobs.size()
				+ "]. Total amount of jobs waiting for finalization: [" + printJobsToFinalize.size() + "].");
	}

	private void startListenPrintEvents() {
		if (!mfdStateChecker.isListenerRegistered(this)) {
			log.info("Start listening MFD print events.");
			mfdStateChecker.addListener(this);
		}
	}

	private void stopListenPrintEvents() {
		if (mfdStateChecker.isListenerRegistered(this)) {
			log.info("Stop listening MFD print events.");
			mfdStateChecker.removeListener(this);
		}
	}

	/**
	 * A null session id yields null, and the caller then leaves that job out of the accounting
	 * list.
	 */
	private AccountingResult createAccountingResultFrom(final String sessionId) {
		if (sessionId == null) {
			log.error("Session Id cannot be null");
			return null;
		}
		return new AccountingResult(sessionId, JobType.PRINT, AccountedJobState.FINISHED);
	}

	/**
	 * The list is built and the user codes trimmed under the lock. The accounting call and the
	 * listener callbacks run after the lock is released. Jobs whose session id is still an offline
	 * print request code stay queued; the others are removed once listed for accounting.
	 */
	private void finalizePrintJobs() {
		log.info("Amount of print jobs ready for finalization: [" + printJobsToFinalize.size()
				+ "]. Passing to accounting service.");
		final Collection finalizationList;

		// The list build, the pruning and the clear all run under the same lock as addJobs, so
		// jobs added meanwhile are neither lost nor half-processed.
		synchronized (this) {
			finalizationList = createFinalizationList();

			// drop the user codes and queue entries of requests that have no pending offline print request
			for (Iterator iterator = printJobsToFinalize.iterator(); iterator.hasNext();) {
				final Object object = iterator.next();
				// Non-PrintRequest entries are skipped here and stay queued.
				if (object instanceof PrintRequest) {
					final PrintRequest request = (PrintRequest) object;
					if (!DefaultServiceRegistry.getInstance().getPrintService()
							.getOfflinePrintRequestUserCodes().contains(request.getSessionId())) {
						DefaultServiceRegistry.getInstance().getPrintService().getUserCodes().remove(request.getSessionId());
						iterator.remove();
					}
				}
			}

			// once no offline print requests remain, clear the jobs and stop listening
			if (DefaultServiceRegistry.getInstance().getPrintService()
					.getOfflinePrintRequestUserCodes().size() == 0) {
				printJobsToFinalize.clear();
				stopListenPrintEvents();
				// The queue was just cleared, so dispose always destroys the checker on this path.
				dispose();
			}
		}
		// Runs outside the lock and may receive an empty list when every queued request is still
		// an offline one.
		getAccountingService().finishAccounting(finalizationList);
		// Listeners are called after every finalization run, even when some jobs remain queued for
		// a later run.
		notifyPrintJobFinishedListeners();
	}

	private Collection createFinalizationList() {
		log.info("Create finalization list.");
		Collection finalizationList;

		// When offline codes exist the list may be shorter than the queue, so it is presized to
		// the queue length only otherwise.
		if (DefaultServiceRegistry.getInstance().getPrintService()
				.getOfflinePrintRequestUserCodes().size() > 0) {
			finalizationList = new ArrayList();
		} else {
			finalizationList = new ArrayList(printJobsToFinalize.size());
		}

		// Example: the queue holds requests with session ids A and B, and the offline codes
		// contain B, so the list gets one FINISHED PRINT result for A.
		for (Iterator iterator = printJobsToFinalize.iterator(); iterator.hasNext();) {
			final Object object = iterator.next();
			if (object instanceof PrintRequest) {
				final PrintRequest printRequest = (PrintRequest) object;
				if (!DefaultServiceRegistry.getInstance().getPrintService()
						.getOfflinePrintRequestUserCodes().contains(printRequest.getSessionId())) {
					final AccountingResult accountingResult = createAccountingResultFrom(printRequest.getSessionId());
					if (accountingResult != null) {
						finalizationList.add(accountingResult);
					}
				}
			}
		}
		log.info("Finalization list size: [" + finalizationList.size() + "].");
		return finalizationList;
	}

	private void notifyPrintJobFinishedListeners() {
		log.info("Notifying print jobs finished listeners: [" + printJobsFinishedListeners.size() + "].");
		// Iterates over a copy, so a listener that registers or unregisters during its callback
		// does not disturb the loop.
		for (final Iterator iterator = new ArrayList(printJobsFinishedListeners).iterator(); iterator.hasNext();) {
			final Object object = iterator.next();
			if (object instanceof PrintJobsFinished) {
				final PrintJobsFinished listener = (PrintJobsFinished) object;
				listener.onPrintJobFinished();
			}
		}
	}


	/**
	 * Does nothing while jobs remain queued; the checker is destroyed only once the queue is
	 * empty.
	 */
	public void dispose() {
		if (printJobsToFinalize.size() == 0) {
			log.info("MFD state checker dismissed by print finalizer.");
			mfdStateChecker.destroy();
		}
	}

	/**
	 * Matches the login against each queued PrintRequest's username under the lock; a null login
	 * throws NullPointerException at login.equals.
	 */
	public synchronized boolean hasPendingPrintJobs(final String login) {
		boolean result = false;
		for (final Iterator iterator = printJobsToFinalize.iterator(); iterator.hasNext();) {
			final Object object = iterator.next();
			if (!(object instanceof PrintRequest)) {
				continue;
			}
			final PrintRequest printRequest = (PrintRequest) object;
			if (login.equals(printRequest.getUsername())) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Null and already registered listeners are rejected with an error log, so each listener is
	 * called at most once per run.
	 */
	public void addPrintJobFinishListener(final PrintJobsFinished listener) {
		if (listener == null) {
			log.error("Cannot register listener to job finished event. Null object received.");
		} else {
			if (printJobsFinishedListeners.contains(listener)) {
				log.error("Listener: [" + listener.getClass().getName() + "] not registered as listener of "
						+ "print job finish event since already register.");
			} else {
				printJobsFinishedListeners.add(listener);
			}
		}
	}

	public void removePrintJobFinishListener(final PrintJobsFinished listener) {
		if (listener == null) {
			log.error("Cannot unregister listener to job finished event. Null object received.");
		} else {
			printJobsFinishedListeners.remove(listener);
		}
	}

	/**
	 * Looked up from the registry on each call rather than cached.
	 */
	private AccountingService getAccountingService() {
		return DefaultServiceRegistry.getInstance().getAccountingFacade().getAccountingService();
	}
}
