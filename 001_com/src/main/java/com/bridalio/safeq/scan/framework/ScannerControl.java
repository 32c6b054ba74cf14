/*
 * Runs one scan job on the device scanner SDK, turning start, clear/stop and end key presses into
 * DocScanJob calls and reporting each state change to the registered ScannerControlEventHandler as
 * a ScannerControlEvent carrying a cloned Result. Two inner listeners receive job and scan-service
 * callbacks and update the same flags the public methods read: Scanning, waitStop, waitCancel,
 * cancelling, canceled, forceExit and scanJobEventCondition. A java.util.Timer runs a Monitor
 * every second whose handler, TimeoutAction, stops the timer and ends the job.
 * setScannerEventHandler must be called before execScanStart, otherwise the start is reported as
 * an illegal-parameter failure.
 */
package com.bridalio.safeq.scan.framework;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.Timer;

import jp.co.ricoh.dsdk.function.scan.DocScanJob;
import jp.co.ricoh.dsdk.function.scan.ScanException;
import jp.co.ricoh.dsdk.function.scan.attribute.ScanAttributeException;
import jp.co.ricoh.dsdk.function.scan.event.ScanJobAdapter;
import jp.co.ricoh.dsdk.function.scan.event.ScanJobEvent;
import jp.co.ricoh.dsdk.function.scan.event.ScanServiceAttributeEvent;
import jp.co.ricoh.dsdk.function.scan.event.ScanServiceAttributeListener;

public class ScannerControl {

	public final static int JOB_ACCEPT = 1;
	public final static int JOB_REJECT = 2;
	public final static int JOB_END	   = 3;
	private ScannerControlEventHandler eventCallback = null;
	private String imageFileName = "";

	private String outputPath = "";
	private ScanData scanData = null;
	private ScanServiceEventHandler scanSeviceEventHandler = null;

	private ScannerComponent scannerComponent = null;
	private DocScanJob scanJob = null;
	private ScannerCondition scannerCondition = null;
	/**
	 * volatile because destroy polls it in a loop while other methods and the listeners clear it.
	 */
	private volatile boolean Scanning = false;

	private Timer timeoutCheck = null;
	private Monitor timeoutMonitor = null;
	private boolean isContinue = true;

	private boolean isStartKey = true;
	private boolean isClearStopKey = true;
	private boolean isSharpKey = true;

	/**
	 * Default handed to Monitor.setTimeout by startTimer(); replaced by setTimeout() and forced to
	 * 0 in batch mode.
	 */
	private long TimeoutValue = 60;
	/**
	 * Set by cancel() once a cancel is issued; with cancelling and canceled it stops cancel() from
	 * running twice. Cleared when a job starts or resumes and in scanJobNoMoreEvents.
	 */
	private boolean waitCancel = false;
	/**
	 * Set once stopScanJob has been requested, so later stop() calls return at once until a start,
	 * resume or scanJobNoMoreEvents clears it.
	 */
	private boolean waitStop = false;
	/**
	 * Set by destroy while a job runs, so that scanJobRequiresAttention cancels the job instead of
	 * pausing it.
	 */
	private boolean forceExit = false;
	/**
	 * Last job-level callback seen; destroy uses it to choose between stop() and cancel().
	 */
	private int scanJobEventCondition = ScannerStateInfo.SCAN_JOB_NO_MORE_EVENTS;

	private static final int ADF_MODE = 0;
	private static final int SADF_MODE = 1;
	private static final int MANUAL_MODE = 2;

	/**
	 * cancelling is set by cancel() and cleared by scanJobCanceled, which sets canceled;
	 * scannerControlInitialize clears both for the next scan.
	 */
	private boolean cancelling = false;
	private boolean canceled = false;
	/**
	 * Overwritten with the SDK's result in the failure paths of ScanJobListener.
	 */
	private Result result = new Result();
	private boolean scanPostProcesssing = false;

	private final Log log = LoggerFactory.getLogger(this);

	/**
	 * initialize() runs before any handler can be set, so its paramCheck can only log; the
	 * effective check is repeated in execScanStart.
	 */
	public ScannerControl(ScanData scanData) {
		this.scanData = (ScanData) scanData.clone();
		initialize();
	}

	public void setScannerEventHandler(ScannerControlEventHandler eventCallback) {
		this.eventCallback = eventCallback;
	}

	public String getOutputPath() {
		return outputPath;
	}

	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	public void setImageFileName(String imageFileName) {
		if (imageFileName != null) {
			this.imageFileName = imageFileName;
		}
	}

	public String getImageFileName() {
		return imageFileName;
	}

	/**
	 * Clears per-job flags when a fresh scan starts; unlike reset() it sets isContinue back to
	 * true and also clears the cancel flags.
	 */
	private void scannerControlInitialize() {
		canceled = false;
		cancelling = false;
		isContinue = true;
		waitCancel = false;
		waitStop = false;
		forceExit = false;
		scanJobEventCondition = ScannerStateInfo.SCAN_JOB_NO_MORE_EVENTS;
	}

	/**
	 * With isContinue false, the next checkContinue records FAILED with reason NONE and returns
	 * false, so a paused job can no longer be continued. A new start undoes this, because
	 * execScanStart calls scannerControlInitialize when nothing is scanning.
	 */
	public void reset() {
		log.debug("Resetting ScannerControl.");
		isContinue = false;
		waitCancel = false;
		waitStop = false;
		scanJobEventCondition = ScannerStateInfo.SCAN_JOB_NO_MORE_EVENTS;
	}

	/**
	 * Blocks, polling every 100 ms until Scanning is false. A started or restarted job with no
	 * stop or cancel pending gets stop(); a job waiting for attention gets cancel(), unless this
	 * call already issued a stop.
	 */
	public void destroy() {
		log.debug("Destroying ScannerControl.");
		boolean forceStop = false;
		if (Scanning) {
			forceExit = true;
		}

		while (Scanning) {
			if ((scanJobEventCondition == ScannerStateInfo.SCAN_JOB_START || scanJobEventCondition == ScannerStateInfo.SCAN_JOB_RESTART)
					&& !waitStop && !waitCancel) {
				forceStop = true;
				this.stop();
			} else if (scanJobEventCondition == ScannerStateInfo.SCAN_JOB_REQUIRES_ATTENTION && !forceStop && !waitCancel) {
				this.cancel("destroy()");
			} else {
				log.warn("WARNING: suspicious scanJobEventCondition: [" + scanJobEventCondition + "].");
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		if (scanJob != null) {
			log.debug("DEBUG: scanJob is still existing after scanner control destruction.");
		}
	}

	public void setTimeout(long timeout) {
		this.TimeoutValue = timeout;
	}

	private void initialize() {
		log.debug("Initializing ScannerControl.");
		waitCancel = false;
		waitStop = false;
		forceExit = false;
		scanJobEventCondition = ScannerStateInfo.SCAN_JOB_NO_MORE_EVENTS;
		scanSeviceEventHandler = new ScanServiceEventHandler();
		scannerComponent = new ScannerComponent();
		scannerComponent.setScanServiceEventCallback(scanSeviceEventHandler);
		scannerComponent.setScanJobEndCallback(new ScanJobListener());
		scannerCondition = new ScannerCondition(scanData);
		if (!paramCheck()) {
			log.debug("Parameter check failed during ScannerControl initialization!");
		}
	}

	/**
	 * The only requirement checked is that an event handler has been registered.
	 */
	private boolean paramCheck() {
		boolean result = true;
		if (eventCallback == null) {
			result = false;
		}
		return result;
	}

	/**
	 * With a job, the result arrives through later job callbacks. Without one, no callback can
	 * follow, so the current result is reported here and Scanning is cleared at once.
	 */
	public void stop() {
		log.debug("stop() called!!");
		if (waitStop) {
			log.debug("waitStop == true so, end stop()");
			return;
		}
		if (scanJob != null) {
			stopTimer();
			scanJob.stopScanJob();
			waitStop = true;
			waitCancel = false;
		} else {
			this.eventCallback
					.actionEvent(new ScannerControlEvent(scannerCondition.getResult().clone()));
			Scanning = false;
		}
		log.debug("end stop()");
	}

	/**
	 * Records FAILED with the current reason and clears Scanning immediately, without waiting for
	 * the SDK. The handler is not notified here; the final report comes from scanJobNoMoreEvents.
	 */
	private void cancel(String method) {
		log.debug("cancel() called from " + method);
		if (waitCancel || canceled || cancelling) {
			log.debug("waitCancel == true so, end cancel()");
			return;
		}
		waitCancel = true;
		cancelling = true;
		if (scanJob != null) {
			stopTimer();
			scanJob.cancelScanJob();
		}
		changeStateCondition(ScannerStateInfo.SCAN_EVENT_FAILED, scannerCondition.getResult().getReason(),
				false);
		Scanning = false;
		log.debug("end cancel()");
	}

	/**
	 * Registered as the job end callback in initialize(); each callback updates
	 * scanJobEventCondition before doing anything else.
	 */
	private class ScanJobListener extends ScanJobAdapter {

		public void scanJobFailed(ScanJobEvent e) {
			log.error("called scanJobFailed!!");
			scanJobEventCondition = ScannerStateInfo.SCAN_JOB_FAILED;
			if (waitCancel) {
				waitCancel = false;
				cancel("scanJobFailed()");
			} else {
				// A failure that is already recorded is left as it is. Otherwise the SDK's result
				// gives the reason when it is itself a failure; any other result is recorded as
				// FAILED/OTHER_ERROR.
				int event = scannerCondition.getEvent();
				if (event != ScannerStateInfo.SCAN_EVENT_FAILED) {
					result = scannerCondition.getResult(e);
					if (ScannerStateInfo.SCAN_EVENT_FAILED != result.getEvent()) {
						changeStateCondition(ScannerStateInfo.SCAN_EVENT_FAILED, ScannerStateInfo.SCAN_REASON_OTHER_ERROR, false);
					} else {
						changeStateCondition(ScannerStateInfo.SCAN_EVENT_FAILED, result.getReason(), false);
					}
					Scanning = false;
				}
			}
			// The attribute listener is detached on every failure, so no further attribute updates
			// reach a dead job.
			e.getScanJob().getScanService()
					.removeScanServiceAttributeListener(scanSeviceEventHandler);
			log.debug("end scanJobFailed!!");
		}

		public void scanJobScanEnd(ScanJobEvent e) {
			log.debug("called scanJobScanEnd!!");
			scanJobEventCondition = ScannerStateInfo.SCAN_JOB_SCAN_END;
		}

		/**
		 * Marks the cancel as finished; canceled keeps later cancel() calls as no-ops until the
		 * next scan starts.
		 */
		public void scanJobCanceled(ScanJobEvent e) {
			log.debug("called scanJobCanceled!!");
			scanJobEventCondition = ScannerStateInfo.SCAN_JOB_CANCELED;
			canceled = true;
			cancelling = false;
		}

		/**
		 * Decides whether the job is paused, failed or cancelled when the device needs attention.
		 * Example: in manual mode with checkContinue true, the key is enabled, the timer starts
		 * and PAUSED/MANUAL with continuable=true is recorded and reported.
		 */
		public void scanJobRequiresAttention(ScanJobEvent e) {
			log.debug("called scanJobRequiresAttention!!");
			scanJobEventCondition = ScannerStateInfo.SCAN_JOB_REQUIRES_ATTENTION;
			if (forceExit) {
				if(!waitCancel){
					cancel("scanJobRequiresAttention() [1]");	
				}	
				return;
			}
			int event = ScannerStateInfo.SCAN_EVENT_PAUSED;
			int reason = scannerCondition.getReason();
			boolean continuable = true;
			// OTHER_ERROR is not recoverable here: the failure is recorded and the job is
			// cancelled without a pause event.
			if (reason == ScannerStateInfo.SCAN_REASON_OTHER_ERROR) {
				result = scannerCondition.getResult(e);
				changeStateCondition(ScannerStateInfo.SCAN_EVENT_FAILED, result.getReason(), false);
				cancel("scanJobRequiresAttention() [2]");
				return;
			} else if (reason == ScannerStateInfo.SCAN_REASON_NONE) {
				scannerCondition.setScanJob(e.getScanJob());
			}
			if (checkContinue(scannerCondition)) {
				// Outside manual mode, a disabled clear/stop key means the user has already
				// pressed stop, so a CLEAR_STOP pause is reported and the method returns.
				if (!scanData.isManualMode()) {
					if (!isEnableClearStopKey()) {
						changeStateCondition(ScannerStateInfo.SCAN_EVENT_PAUSED, ScannerStateInfo.SCAN_REASON_CLEAR_STOP, true);
						eventCallback.actionEvent(new ScannerControlEvent(
								scannerCondition.getResult().clone()));
						scannerCondition.clear();
						return;
					}
					if (scanData.isADFMode()) {
						reason = ScannerStateInfo.SCAN_REASON_LIFT_UP;
						log.debug("ADF mode, but called scanJobRequiresAttention. why?");
					}
				} else if (scanData.isManualMode()) {
					enableClearStopKey();
					reason = ScannerStateInfo.SCAN_REASON_MANUAL;
					log.debug("Monitor start!!");
					startTimer();
				}
			} else {
				// In SADF mode, a running, paused job with no original set starts the timeout. The
				// state info then replaces event, reason and continuable.
				if (scanData.isSADFMode() && Scanning && scannerCondition.isPaused() && !scannerCondition.isOriginalSet()) {
					changeStateCondition(ScannerStateInfo.SCAN_EVENT_PAUSED, ScannerStateInfo.SCAN_REASON_SADF, true);
					reason = scannerCondition.getReason();
					startTimer();
				}
				reason = scannerCondition.getStateInfo(scanData).getReason();
				event = scannerCondition.getStateInfo(scanData).getEvent();
				continuable = scannerCondition.getStateInfo(scanData).getResultCode();

			}
			changeStateCondition(event, reason, continuable);

			// After a cancel the failure is already recorded, so the pause report is suppressed.
			if (!waitCancel) {
				eventCallback.actionEvent(new ScannerControlEvent(
						scannerCondition.getResult().clone()));
				scannerCondition.clear();
			}
			log.debug("end scanJobRequiresAttention!!");
		}

		public void scanJobCompleted(ScanJobEvent e) {
			log.debug("called scanJobCompleted!!");
			scanJobEventCondition = ScannerStateInfo.SCAN_JOB_COMPLETED;
			// Keeps the current reason and only records COMPLETED; the handler hears of it in
			// scanJobNoMoreEvents.
			changeStateCondition(ScannerStateInfo.SCAN_EVENT_COMPLETED, scannerCondition.getResult().getReason(),
					false);
			log.debug("end scanJobCompleted!!");
		}

		/**
		 * The last callback of a job: it reports the final result, drops the job through resetScan
		 * so that the next execScanStart begins a new job, and clears the shared size-unknown flag
		 * for the next scan.
		 */
		public void scanJobNoMoreEvents(ScanJobEvent e) {
			log.debug("called scanJobNoMoreEvents!!");
			scanJobEventCondition = ScannerStateInfo.SCAN_JOB_NO_MORE_EVENTS;
			waitCancel = false;
			waitStop = false;
			e.getScanJob().getScanService()
					.removeScanServiceAttributeListener(scanSeviceEventHandler);
			eventCallback.actionEvent(new ScannerControlEvent(
					scannerCondition.getResult().clone()));
			scannerCondition.clear();
			resetScan();
			forceExit = false;
			ScannerCondition.clearSizeUnknown();
		}

	}

	/**
	 * One entry for both starting and resuming. It disables the start, sharp and clear/stop keys
	 * first, so repeated presses return at the isEnableStartKey check. Nothing in this class
	 * re-enables the start key; the caller must call enableStartKey.
	 */
	public void execScanStart() {
		log.debug("Scan is executed.");
		if (!isEnableStartKey()) {
			log.debug("Scan execution canceled due to disabled start key.");
			return;
		}
		log.debug("Scanner condition before scan start execution:");
		scannerCondition.Trace();
		disableClearStopKey();
		disableSharpKey();
		disableStartKey();
		scannerCondition.clear();
		if (this.scanData == null) {
			log.debug("null data detected [scanData]");
			if (eventCallback != null) {
				changeStateCondition(ScannerStateInfo.SCAN_EVENT_FAILED, ScannerStateInfo.SCAN_REASON_ILLEGAL_PARAMETER, false);
				eventCallback.actionEvent(new ScannerControlEvent(
						scannerCondition.getResult().clone()));
			}
			return;
		}
		if (!paramCheck()) {
			log.debug("Scan execution canceled due to parameter passed from a caller is invalid.");
			if (eventCallback != null) {
				changeStateCondition(ScannerStateInfo.SCAN_EVENT_FAILED, ScannerStateInfo.SCAN_REASON_ILLEGAL_PARAMETER, false);
				eventCallback.actionEvent(new ScannerControlEvent(
						scannerCondition.getResult().clone()));
			}
			return;
		}

		log.debug("KeyEventHandler called.");

		// A fresh scan reports START and picks a source mode: ADF unless SADF, and a postcard size
		// outside manual mode switches to MANUAL.
		if (!Scanning) {
			changeStateCondition(ScannerStateInfo.SCAN_EVENT_START, ScannerStateInfo.SCAN_REASON_NONE, true);
			scannerControlInitialize();
			eventCallback.actionEvent(new ScannerControlEvent(
					scannerCondition.getResult().clone()));
			if (scanData.isSADFMode() == false) {
				changeSourceMode(ADF_MODE);
			} else {
				changeSourceMode(SADF_MODE);
			}
			if ((scanData.isManualMode() == false) && (isPostCardSize())) {
				changeSourceMode(MANUAL_MODE);
			}
		}

		scannerCondition.setScanData(this.scanData);
		// A refused check reports the result that checkContinue recorded and leaves any job
		// untouched.
		if (checkContinue(scannerCondition) == false) {
			eventCallback.actionEvent(new ScannerControlEvent(
					scannerCondition.getResult().clone()));

			enableClearStopKey();
			return;
		}
		enableClearStopKey();
		boolean isException = false;
		int reason = ScannerStateInfo.SCAN_REASON_NONE;
		try {
			// Without a running job a new one is created; with one, only a paused job is resumed,
			// and any other state returns silently.
			if (!Scanning) {
				log.debug("[execScan Start!!]");
				if (!scanData.isManualMode()) {
					enableClearStopKey();
				}
				scanJob = scannerComponent.execScan(scanData, outputPath, imageFileName);
				scanJobEventCondition = ScannerStateInfo.SCAN_JOB_START;
				Scanning = true;
				waitStop = false;
				waitCancel = false;
			} else if (scanJob != null) {
				if (!scannerCondition.isPaused()) {
					return;
				}
				waitStop = false;
				waitCancel = false;
				changeStateCondition(ScannerStateInfo.SCAN_EVENT_CONTINUE_START, ScannerStateInfo.SCAN_REASON_NONE, true);
				eventCallback.actionEvent(new ScannerControlEvent(
						scannerCondition.getResult().clone()));
				scanJob.continueScanJob();
				scanJobEventCondition = ScannerStateInfo.SCAN_JOB_RESTART;
				log.debug("[execScan Start!!]:SCAN_EVENT_CONTINUE_START");
			}
		} catch (ScanException ex) {
			isException = true;
			reason = ScannerStateInfo.SCAN_REASON_BUSY;
		} catch (ScanAttributeException e) {
			isException = true;
			reason = ScannerStateInfo.SCAN_REASON_ILLEGAL_SCAN_PARAMETER;
		}
		if (isException) {
			resetScan();
			changeStateCondition(ScannerStateInfo.SCAN_EVENT_FAILED, reason, false);
			eventCallback
					.actionEvent(new ScannerControlEvent(scannerCondition.getResult().clone()));
			return;
		}
	}

	/**
	 * Clear/stop key handler. An active non-manual job is stopped; a paused job with a running
	 * timer reports a CLEAR_STOP pause and restarts the timer with a 0 timeout.
	 */
	public void execScanPause() {
		log.debug("execScanPause called!!");
		if (!Scanning) {
			return;
		}
		if (!(isEnableClearStopKey())) {
			return;
		}
		if (scanJob == null) {
			return;
		}
		scannerCondition.setScanJob(scanJob);

		if (scannerCondition.isActive()) {
			if (scanData.isManualMode()) {
				return;
			}
			disableClearStopKey();
			if(!scanData.isManualMode()) {
				this.stop();
			}

		} else if (isActivateTimer()) {
			stopTimer();
			disableClearStopKey();
			changeStateCondition(ScannerStateInfo.SCAN_EVENT_PAUSED, ScannerStateInfo.SCAN_REASON_CLEAR_STOP, true);
			eventCallback.actionEvent(new ScannerControlEvent(
					scannerCondition.getResult().clone()));
			scannerCondition.clear();
			enableClearStopKey();
			// A zero timeout also makes befNonError false in attributeUpdate, so setting an
			// original no longer resumes the job automatically.
			this.startTimer(0);
		}
	}

	/**
	 * Lets the user end a paused non-ADF job at once by running the timeout handler directly: the
	 * timer stops and endScanJob is called.
	 */
	public void execScanEnd() {
		log.debug("execScanEnd called!!");
		if (scanData.isADFMode()) {
			return;
		}

		if (!(Scanning && scannerCondition.isPaused())) {
			return;
		}

		disableSharpKey();
		disableStartKey();
		TimeoutAction action = new TimeoutAction();
		action.actionEvent(null);
	}

	/**
	 * Returns true when a start or resume may go ahead; otherwise it has usually already recorded
	 * a FAILED or PAUSED state for the caller to report. The checks run in order: isContinue, SADF
	 * with postcard size, unknown size with manual auto-detect, no original outside manual mode
	 * (switches to MANUAL and returns true), then the device state reason.
	 */
	private boolean checkContinue(ScannerCondition sc) {
		log.debug("checkContinue called!!");
		if (!isContinue) {
			changeStateCondition(ScannerStateInfo.SCAN_EVENT_FAILED, ScannerStateInfo.SCAN_REASON_NONE, false);
			return false;
		}
		if ((scanData.isSADFMode()) && (isPostCardSize())) {
			log.debug("scanData.isSADFMode() && isPostCardSize()");
			changeStateCondition(ScannerStateInfo.SCAN_EVENT_FAILED, ScannerStateInfo.SCAN_REASON_ILLEGAL_PARAMETER, false);
			return false;
		}

		if ((sc.isErrorOccurred() == false)
				&& (ScannerCondition.getIsSizeUnknown())
				&& isManualAutoDetect()) {
			this.cancel("checkContinue() [1]");
			changeStateCondition(ScannerStateInfo.SCAN_EVENT_FAILED, ScannerStateInfo.SCAN_REASON_SIZE_UNKNOWN, false);
			return false;
		}
		if (!scanData.isManualMode() && !Scanning && !sc.isOriginalSet()) {
			changeSourceMode(MANUAL_MODE);
			return true;
		}
		Result result = sc.getStateInfo(scanData);
		int reason = ScannerStateInfo.SCAN_REASON_NONE;
		if (result != null) {
			reason = result.getReason();
		}
		// A pending reason stops the timeout outside ADF mode, so the timeout cannot fire while
		// the device reports a problem.
		if (reason != ScannerStateInfo.SCAN_REASON_NONE && !scanData.isADFMode()) {
			stopTimer();
		}
		if (sc.isOtherError()) {
			log.debug("Error occurred. So execute scanner job cancel.");
			this.cancel("checkContinue() [2]");
			return false;
		} else if (reason != ScannerStateInfo.SCAN_REASON_NONE) {
			// Example: with reason non-NONE, no original and the clear/stop key disabled,
			// PAUSED/CLEAR_STOP is recorded and the method returns true, so callers report the
			// pause instead of failing.
			if (!scannerCondition.isOriginalSet()) {
				if (!isEnableClearStopKey()) {
					this.changeStateCondition(ScannerStateInfo.SCAN_EVENT_PAUSED, ScannerStateInfo.SCAN_REASON_CLEAR_STOP, true);
					return true;
				}
				boolean isSADFMode = scanData.isSADFMode();
				if (isSADFMode && Scanning
						&& scannerCondition.isPaused()) {
					this.changeStateCondition(sc.getEvent(),
							sc.getReason(), true);

				}
			}

			return false;
		}
		log.debug("end checkContinue");
		return true;
	}

	/**
	 * Receives scan service attribute updates and resumes a paused SADF job when an original is
	 * placed; in every other case it only traces the condition.
	 */
	private class ScanServiceEventHandler implements
			ScanServiceAttributeListener {
		private final Log log = LoggerFactory.getLogger(this);

		ScanServiceEventHandler() {
		}

		public void attributeUpdate(ScanServiceAttributeEvent event) {
			log.debug("ScanServiceEventHandler.attributeUpdate");

			if (scanJob == null) {
				log.debug("(scanJob == null) So end ScanServiceEventHandler.attributeUpdate");
				return;
			}

			if (event != null) {
				log.debug("Processing known event.");

				// Both "before" values are taken before the condition is updated from the event,
				// so they describe the state the update moves away from.
				boolean befPaused = (Scanning && scannerCondition.isPaused());
				boolean befNonError = false;
				Monitor monitor = timeoutMonitor;
				if (monitor != null) {
					befNonError = (monitor.getTimeout() != 0);
				}
				ScannerCondition.updateSizeUnknown(event);
				scannerCondition.setScanService(event.getScanService(),
						event.getAttributes());
				scannerCondition.getStateInfo(scanData);

				if (scannerCondition.isOtherError()) {
					log.debug("DEBUG: [scan attributeUpdate()]  scannerCondition.isOtherError()");
					errorReasonTrace(scannerCondition);
				} else if (scanData.isSADFMode() && !scanData.isBATCHMode()
						&& scannerCondition.isOriginalSet()) {
					log.debug("DEBUG: Scan data is in SADF mode and is not in BATCH mode and Original is set.");
					// Auto-continue needs no error or warning, an enabled clear/stop key, a paused
					// job beforehand and a running timer with a non-zero timeout.
					if ((!scannerCondition.isErrorOccurred())
							&& (!scannerCondition.isWarningOccurred())
							&& (isEnableClearStopKey())
							&& befPaused && befNonError) {
						log.debug("DEBUG: Scan data is in SADF mode and is not in BATCH mode and Original is set.");
						continueScanJob();
					} else {
						log.debug("DEBUG: [scan attributeUpdate()] unexpected state combination");
						errorReasonTrace(scannerCondition);
					}
				} else if (scannerCondition.isErrorOccurred()
						|| scannerCondition.isWarningOccurred()) {
					log.debug("DEBUG: [scan attributeUpdate()] scannerCondition.isErrorOccurred() || scannerCondition.isWarningOccurred()");
					errorReasonTrace(scannerCondition);
				}
			}
		}
	}

	/**
	 * Shared by the Monitor timeout and execScanEnd; calling it when no job exists only stops the
	 * timer.
	 */
	private class TimeoutAction implements TimeoutHandler {

		TimeoutAction() {
		}

		public void actionEvent(Object e) {
			stopTimer();
			if (scanJob != null) {
				scanJob.endScanJob();
				log.debug("TimeOutHandler:ScanJob endScanJob()!!");
			}
		}
	}

	public boolean isEnableStartKey() {
		return this.isStartKey;
	}

	public void enableStartKey() {
		this.isStartKey = true;
	}

	public void disableStartKey() {
		this.isStartKey = false;
	}

	public boolean isEnableClearStopKey() {
		return isClearStopKey;
	}

	public void enableClearStopKey() {
		this.isClearStopKey = true;
	}

	public void disableClearStopKey() {
		this.isClearStopKey = false;
	}

	public boolean isEnableSharpKey() {
		return isSharpKey;
	}

	public void enableSharpKey() {
		this.isSharpKey = true;
	}

	public void disableSharpKey() {
		this.isSharpKey = false;
	}

	/**
	 * Resumes a paused job after re-running checkContinue. If the check fails, its recorded result
	 * is reported instead.
	 */
	public void continueScanJob() {
		if (scanJob == null) {
			log.debug("Cannot continue scan job due to not existing scan job!");
			return;
		}
		if (!scannerCondition.isPaused()) {
			log.debug("Cannot continue scan job because scannerCondition is not paused!");
			return;
		}
		scannerCondition.clear();
		if (!checkContinue(scannerCondition)) {
			log.debug("Cannot continue scan job due to checkContinue failed.");
			eventCallback.actionEvent(new ScannerControlEvent(
					scannerCondition.getResult().clone()));
			return;
		}
		disableSharpKey();
		disableStartKey();
		enableClearStopKey();
		waitStop = false;
		waitCancel = false;
		scanJob.continueScanJob();
		// A fresh Result with only the event set is reported, not the condition's result, so no
		// stale reason goes with the START event.
		Result info = new Result();
		info.setEvent(ScannerStateInfo.SCAN_EVENT_START);
		eventCallback.actionEvent(new ScannerControlEvent(info));
		scanJobEventCondition = ScannerStateInfo.SCAN_JOB_RESTART;
	}

	private boolean isActivateTimer() {
		return timeoutMonitor != null;
	}

	private void startTimer() {
		long timerVal = TimeoutValue;
		// Batch mode passes 0, which also keeps attributeUpdate from auto-continuing.
		if (scanData.isBATCHMode()) {
			timerVal = 0;
		}
		startTimer(timerVal);
	}

	/**
	 * Replaces any previous timer. The Timer is non-daemon, so its thread stays alive until
	 * cancelled. The monitor runs at once and then every 1000 ms.
	 */
	private void startTimer(long timeOutValue) {
		log.debug("startTimer!!");
		if (timeoutCheck != null) {
			timeoutCheck.cancel();
			timeoutCheck = null;
			log.debug("old timer has been canceled.");
		}
		timeoutCheck = new Timer(false);
		timeoutMonitor = new Monitor();
		timeoutMonitor.setTimeout(timeOutValue);
		timeoutMonitor.setTimeoutHandler(new TimeoutAction());
		try {
			timeoutCheck.schedule(timeoutMonitor, 0, 1000);
		} catch (IllegalStateException e) {
			log.debug("catched [IllegalStateException] timeoutCheck.schedule!!");
		}
	}

	private void stopTimer() {
		log.debug("stopTimer!!");
		// The timer is cancelled only when a monitor exists; both references are cleared in either
		// case.
		if (timeoutMonitor != null) {
			log.debug("Executing timeoutCheck.cancel()");
			timeoutCheck.cancel();
		}
		timeoutMonitor = null;
		timeoutCheck = null;
	}

	/**
	 * Leaves the key flags and the condition alone; only job tracking is reset.
	 */
	private void resetScan() {
		log.debug("resetScan!!");
		scanJobEventCondition = ScannerStateInfo.SCAN_JOB_NO_MORE_EVENTS;
		scanJob = null;
		Scanning = false;
	}

	private void changeStateCondition(int event, int reason,
			boolean isContinuable) {
		log.debug("Changing state condition.");
		scannerCondition.changeState(event, reason, isContinuable);
	}

	private boolean isPostCardSize() {
		return this.scanData.isPostCardSize();
	}

	private boolean isManualAutoDetect() {
		return (this.scanData.isManualMode() && this.scanData.isAutoDetect());
	}

	/**
	 * SADF leaves the scanData source mode string unchanged and only enables the clear/stop key;
	 * unknown modes are ignored.
	 */
	private void changeSourceMode(int mode) {
		switch (mode) {
		case ADF_MODE:
			scanData.setScanSourceMode("ADF_MODE");
			this.enableClearStopKey();
			break;
		case SADF_MODE:
			this.enableClearStopKey();

			break;
		case MANUAL_MODE:
			scanData.setScanSourceMode("MANUAL_MODE");
			this.enableClearStopKey();

			break;
		}
	}

	public boolean isManualMode() {
		return this.scanData.isManualMode();
	}

	public boolean isScanPostProcesssing() {
		return scanPostProcesssing;
	}

	public void setScanPostProcesssing(boolean scanPostProcesssing) {
		this.scanPostProcesssing = scanPostProcesssing;
	}

	/**
	 * Writes each condition flag on its own line to the ApLogStream singleton as "[true]" or
	 * "[false]", followed by the last job callback.
	 */
	private void errorReasonTrace(ScannerCondition sc) {
		ApLogStream apls = ApLogStream.getInstance();
		apls.println("Reasons");
		apls.println("State IDLE            ? [" +
				((sc.isIDLE()) ? "true] " : "false] "));
		apls.println("State PROCESSING      ? [" +
				((sc.isPROCESSING()) ? "true] " : "false] "));
		apls.println("State STOPPED         ? [" +
				((sc.isSTOPPED()) ? "true] " : "false] "));
		apls.println("Error Reason");
		apls.println("isJam                 ? [" +
				((sc.isJam()) ? "true] " : "false] "));
		apls.println("isCoverOpen           ? [" +
				((sc.isCoverOpen()) ? "true] " : "false] "));
		apls.println("isDown                ? [" +
				((sc.isDown()) ? "true] " : "false] "));
		apls.println("isOtherError          ? [" +
				((sc.isOtherError()) ? "true] " : "false] "));
		apls.println("Warnning Reason");
		apls.println("isConnectingToDevice  ? [" +
				((sc.isConnectingToDevice()) ? "true] " : "false] "));
		apls.println("isDPXOriginalLeft     ? [" +
				((sc.isDPXOriginalLeft()) ? "true] " : "false] "));
		apls.println("isLiftUp              ? [" +
				((sc.isLiftUp()) ? "true] " : "false] "));
		apls.println("isOriginalSizeUnknown ? [" +
				((sc.isOriginalSizeUnknown()) ? "true] " : "false] "));
		apls.println("isOriginalExist       ? [" +
				((sc.isOriginalExist()) ? "true] " : "false] "));
		apls.println("isOriginalLeft        ? [" +
				((sc.isOriginalLeft()) ? "true] " : "false] "));
		apls.println("Report Reason");
		apls.println("isOriginalSet         ? [" +
				((sc.isOriginalSet()) ? "true] " : "false] "));
		apls.println("isPaused              ? [" +
				((sc.isPaused()) ? "true] " : "false] "));
		apls.println("scanJobEventCondition = " + scanJobEventCondition);
	}

}
