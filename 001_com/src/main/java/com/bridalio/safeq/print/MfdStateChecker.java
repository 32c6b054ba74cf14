package com.bridalio.safeq.print;

import eu.bridalio.activity.DeviceActivityProvider;
import eu.bridalio.activity.PrinterActivityListener;
import eu.bridalio.activity.PrinterState;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * MFD state checker listening on printer activity notifications.
 * Provides notifications to registered PrintStatusListener objects.
 * 
 * Detects the end of print job by receiving messages about complete print. 
 * When a message about complete print arrives after a set period of time
 * (specified by {@code setAccountingTimeout()}) since the last detected complete
 * print, triggers the FINISHED status.
 * In the meantime, triggers the IN_PROGRESS status as long as it receives messages 
 * about print jobs, or the IDLE status when the printer is idle.
 * 
 * The first message about a completed print job after a message about an incomplete
 * job sends the IN_PROGRESS status to any registered listener and restarts the
 * control time.
 * 
 * @see PrintStatus
 * @see PrintStatusListener
 * @see DeviceActivityProvider
 *
 */
class MfdStateChecker implements PrinterActivityListener {
	
	private final transient Log log = LoggerFactory.getLogger(this);

	/**
	 * Activity provider.
	 */
	private final DeviceActivityProvider deviceActivityProvider;
	
	
	/**
	 * Timeout for decision, that no more print jobs are expected.
	 * After given time (in milliseconds) of no print job report
	 * the mfd checker will decide, that the print is finished.
	 * The default value is set to 5 seconds.
	 */
	private long accountingTimeout = 5000;
	
	
	/**
	 * Flag by which the state checker is awaiting the end of current 
	 * print task.
	 */
	private boolean printingFinishing = true;
	
	
	/**
	 * Last tick when the print complete flag has appeared.
	 */
	private long lastDetectedComplete = 0;
	
	
	/**
	 * Collection of objects monitoring print status.
	 */
	private final List listeners = new ArrayList();
	
	
	/**
	 * True, if state checker is registered to provider.
	 */
	private boolean isRegistered = false;


	/**
	 * Creates MfdStateChecker object.
	 * Initializes the DeviceActivityProvider.
	 * 
	 * @param deviceActivityProvider
	 *            activity provider which logs actions on the MFD device
	 */
	public MfdStateChecker(DeviceActivityProvider deviceActivityProvider) {
		// Not registered with the provider yet; that happens on the first addListener().
		this.deviceActivityProvider = deviceActivityProvider;
	}


	/**
	 * Listener method to status change. This listening method analyzes the
	 * actual status of the print and decides to notify the upper layer.
	 * 
	 * @param state
	 *            new state of the device to analyze
	 */
	public synchronized void onStatePrint(PrinterState state) {
		log.info(new StringBuffer()
		    .append("Detected PrintState: ")
		    .append(state)
		    .toString());
		
		// COMPLETE and ABORTED both count as the end of a job. A null state throws
		// NullPointerException here.
		if (state.equals(PrinterState.COMPLETE) || state.equals(PrinterState.ABORTED)) {
			// The flag starts true and the timestamp 0, so the first completion ever received
			// reports FINISHED at once. FINISHED does not clear the flag, so each later completion
			// past the timeout reports FINISHED again.
			if (printingFinishing && hasControlTimePassed()) {
				propagateStatus(PrintStatus.FINISHED);
			}
			// Only the first completion after a running state starts the control window. With a
			// timeout of 5000 and a completion at 10000, one at 12000 changes nothing and one at
			// 15001 reports FINISHED.
			if (!printingFinishing) {
				// Refresh the latest time of flag occurrence
				lastDetectedComplete = System.currentTimeMillis();
				printingFinishing = true;
				// Suspected end of print job; keep listeners in progress until the control time passes.
				propagateStatus(PrintStatus.IN_PROGRESS);
			}
		} else {
			// Print is running, the end of print job is not expected yet.
			printingFinishing = false;
			
			// Any other state reopens the window, so the next completion restarts the control
			// time.
			if (state.equals(PrinterState.IDLE)) {
				propagateStatus(PrintStatus.IDLE);
			} else {
				propagateStatus(PrintStatus.IN_PROGRESS);
			}
		}
	}

	
	/**
	 * Sets value of accounting timeout.
	 * 
	 * @param accountingTimeout
	 *            new value of accounting timeout.
	 */
	public void setAccountingTimeout(long accountingTimeout) {
		// Value in milliseconds. Not synchronized with onStatePrint(), so a change may not be seen
		// by the next check.
		this.accountingTimeout = accountingTimeout;
	}
	
	
	/**
	 * Unregisters from print status activity listener.
	 */
	void destroy() {
		// Unregisters only when no listeners remain; listeners are not removed here.
		unregisterFromDeviceActivityProvider();
	}
	
	

	/**
	 * Propagates status to registered listeners.
	 * 
	 * @param status
	 *            status to propagate
	 */
	private void propagateStatus(PrintStatus status) {
		// Callbacks run on a copy outside the listeners lock, so a listener can add or remove
		// listeners during the callback without ConcurrentModificationException. They still run
		// inside onStatePrint()'s monitor on this.
		List listenersCopy = null;
		synchronized (listeners) {
			listenersCopy = new ArrayList(listeners);
		}
		
		Iterator it = listenersCopy.iterator();
		while (it.hasNext()) {
			PrintStatusListener listener = (PrintStatusListener) it.next();
			listener.onPrintStatusChanged(status);
		}
	}


	/**
	 * Checks, if the control time for the mfd jobs has passed. 
	 * 
	 * @return true, if the time for this decision has passed, false otherwise
	 */
	private boolean hasControlTimePassed() {
		// Strictly greater, measured on the wall clock, so a clock change shifts the decision.
		return (System.currentTimeMillis() - lastDetectedComplete) > accountingTimeout;
	}
	

	/**
	 * Adds a print status listener to the class instance. The status listener
	 * gets the information about processed/completed printed job. Implements
	 * Observer pattern.
	 * 
	 * @param listener
	 *            listener to print status informations
	 */
	public void addListener(PrintStatusListener listener) {
		synchronized (listeners) {
			// Duplicates are ignored and do not register twice.
			if (listeners.contains(listener)) {
				return;
			}
			
			listeners.add(listener);
			// Registration happens under the listeners lock, the same lock
			// unregisterFromDeviceActivityProvider() uses for isRegistered.
			registerToDeviceActivityProvider();
		}
	}


	/**
	 * Removes a print status listener from the class instance. Implements
	 * Observer pattern.
	 * 
	 * @param listener
	 *            listener to print status informations
	 */
	public void removeListener(PrintStatusListener listener) {
		// Removing the last listener keeps the provider registration; only destroy() drops it.
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}


	/**
	 * Checks if listener is registered.
	 * 
	 * @param listener
	 *            instance to check
	 * @return true, if listener is registered
	 */
	public boolean isListenerRegistered(PrintStatusListener listener) {
		// Local variable, not the isRegistered field.
		boolean isRegistered = false;
		synchronized (listeners) {
			if (listeners.contains(listener)) {
				isRegistered = true;
			}
		}
		return isRegistered;
	}


	/**
	 * Returns number of listeners waiting for state checker notifications.
	 * 
	 * @return number of registered listeners
	 */
	public int listenerSize() {
		// Read without the listeners lock.
		return listeners.size();
	}


	/**
	 * Registers object to device activity provider, if it is not already
	 * registered.
	 */
	private void registerToDeviceActivityProvider() {
		if (!isRegistered) {
			deviceActivityProvider.addPrinterActivityListener(this);
			isRegistered = true;
			log.debug("Mfd state checker registered to print activity provider.");
		}
	}


	/**
	 * Unregisters object from device activity provider, if it is registered
	 * and no listeners remain.
	 */
	private void unregisterFromDeviceActivityProvider() {
		synchronized (listeners) {
			if (isRegistered && (listeners.size() == 0)) {
				deviceActivityProvider.removePrinterActivityListener(this);
				isRegistered = false;
				log.debug("Mfd state checker unregistered from print activity provider.");
			}
		}
	}

}
