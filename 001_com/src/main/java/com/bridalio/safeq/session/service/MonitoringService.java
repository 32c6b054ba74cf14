/*
 * Blocks a session's closing thread until the device's copier, scanner and, when configured, print
 * queue have finished their work. onSessionStart registers this object as a scanner, copier or
 * printer listener only for the activities the user may perform, and onSessionEnd removes all
 * three registrations. Each state callback stores the latest state and calls notifyAll under this
 * object's monitor, which every private wait method also holds and waits on. Any callback
 * therefore wakes all waiters, and each re-checks its own condition. waitForDevice runs the waits
 * in a fixed order: copier, scanner, print jobs.
 */
package com.bridalio.safeq.session.service;

import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.print.PrintJobsFinished;
import com.bridalio.safeq.print.PrintService;
import com.bridalio.safeq.scan.ScanProvider;
import com.bridalio.safeq.service.DefaultServiceRegistry;
import com.bridalio.safeq.session.TerminalSession;
import com.bridalio.safeq.ui.event.WaitForServiceCompletion;

import eu.bridalio.ModuleEventDispatcher;
import eu.bridalio.activity.CopierActivityListener;
import eu.bridalio.activity.CopierState;
import eu.bridalio.activity.DeviceActivityProvider;
import eu.bridalio.activity.PrinterActivityListener;
import eu.bridalio.activity.PrinterState;
import eu.bridalio.activity.ScannerActivityListener;
import eu.bridalio.activity.ScannerState;
import eu.bridalio.intercom.ConfigData;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import org.apache.commons.lang.Validate;

public class MonitoringService implements SessionService, ScannerActivityListener,
		CopierActivityListener, PrinterActivityListener, PrintJobsFinished
{
	private final Log log = LoggerFactory.getLogger(this);
	
	/**
	 * Quiet period in milliseconds that the scanner wait adds after a scan finishes following a
	 * pause, and the longest single wait while post-processing is polled.
	 */
	private static final long SCANNER_COMPLETE_RESERVE = 3000;
	
	private final UserInfo user;
	private final ConfigData configuration;
	private final DeviceActivityProvider deviceActivityProvider;
	
	/**
	 * Latest states reported by the device, read and written only while holding this object's
	 * monitor; they start IDLE, so a wait for an activity whose listener was never registered
	 * returns at once.
	 */
	private CopierState copyState = CopierState.IDLE;
	private ScannerState scanState = ScannerState.IDLE;
	private PrinterState printerState = PrinterState.IDLE;
	
	public MonitoringService(UserInfo user, ConfigData configuration, DeviceActivityProvider deviceActivityProvider)
	{
		this.user = user;
		this.configuration = configuration;
		this.deviceActivityProvider = deviceActivityProvider;
	}
	
	public void onSessionStart()
	{
		if (user.canScan())
		{
			deviceActivityProvider.addScannerActivityListener(this);
		}
		if (user.canCopy())
		{
			deviceActivityProvider.addCopierActivityListener(this);
		}
		if (user.canPrint())
		{
			deviceActivityProvider.addPrinterActivityListener(this);
		}
	}
	
	public void onSessionEnd()
	{
		deviceActivityProvider.removeScannerActivityListener(this);
		deviceActivityProvider.removeCopierActivityListener(this);
		deviceActivityProvider.removePrinterActivityListener(this);
	}
	
	/**
	 * Each wait returns only when its condition holds, so this call can block indefinitely; an
	 * interrupt surfaces as InterruptedException, and Validate throws IllegalArgumentException on
	 * a null session or dispatcher. Each WaitForServiceCompletion event is dispatched before its
	 * wait begins.
	 */
	public void waitForDevice(TerminalSession session, ModuleEventDispatcher dispatcher) throws InterruptedException
	{
		Validate.notNull(session);
		Validate.notNull(dispatcher);
		
		log.debug("Waiting for device to finish copying...");
		dispatcher.dispatch(new WaitForServiceCompletion(JobType.COPY));
		waitForCopier(new CopierState[] {CopierState.ERROR, CopierState.IDLE});
		
		log.debug("Waiting for device to finish scanning...");
		dispatcher.dispatch(new WaitForServiceCompletion(JobType.SCAN));
		waitForScanner(session.getScanning(), new ScannerState[]
		{
			ScannerState.STOPPED, ScannerState.IDLE
		});
		
		// The print wait uses the session user's login rather than the user given to the
		// constructor, and is skipped unless session summaries are enabled and that login has
		// pending jobs.
		final String login = session.getUser().getLogin();
		if (configuration.isSessionSummaryEnabled() && shouldWaitForPrinter(login))
		{
			log.debug("Waiting for device to finish printing...");
			dispatcher.dispatch(new WaitForServiceCompletion(JobType.PRINT));
			waitForPrintJobsAreFinished(login);
		}
	}

	/**
	 * Print-job finish notices carry no state; they only wake the print-job wait, which then asks
	 * the print service again.
	 */
	public synchronized void onPrintJobFinished()
	{
		log.info("Notified about print jobs finish.");
		this.notifyAll();
	}

	public synchronized void onStateCopy(CopierState cState) 
	{
		copyState = cState;
		this.notifyAll();
	}

	public synchronized void onStateScan(ScannerState sState) 
	{
		scanState = sState;
		this.notifyAll();
	}

	public synchronized void onStatePrint(PrinterState pState) 
	{
		printerState = pState;
		this.notifyAll();
	}
	
	private boolean shouldWaitForPrinter(String login)
	{
		final PrintService service = DefaultServiceRegistry.getInstance().getPrintService();
		return service.hasPendingPrintJobs(login);
	}

	private synchronized void waitForCopier(final CopierState[] waitedStates) throws InterruptedException
	{
		log.info("Waiting for the copier to finish its activity...");
		while (true) 
		{
			for (int i = 0; i < waitedStates.length; i++) 
			{
				if(copyState.equals(waitedStates[i])) 
				{
					log.info("Copier activity finished on state " + copyState);
					return;
				}
			}
			this.wait();
		}
	}

	private synchronized void waitForScanner(final ScanProvider scanning, final ScannerState[] waitedStates) throws InterruptedException
	{
		// Stays false when the scanner is already in a finished state on the first check, in which
		// case the method returns without the quiet period.
		boolean waited = false;
		log.info("Waiting for the scanner to finish its activity...");
		while (true) 
		{
			for (int i = 0; i < waitedStates.length; i++) 
			{
				if(scanState.equals(waitedStates[i])) 
				{
					if (waited)
					{
						// not the first time the scan finished means the device paused between
						// two scans and now finishes all of them, waiting for this to complete
						// use two means:
						//    1. wait for predefined time we hope all scans finish before this
						final long lastDetectedState = System.currentTimeMillis();
						while (System.currentTimeMillis() - lastDetectedState < SCANNER_COMPLETE_RESERVE) 
						{
							// Waits out the rest of the quiet period, recomputing it after every
							// wake. Example: the finish is detected at t and a callback wakes the
							// thread at t+1000, so the next wait is 3000 - 1000 + 1 = 2001 ms.
							this.wait(SCANNER_COMPLETE_RESERVE - (System.currentTimeMillis() - lastDetectedState) + 1);
						}
						//    2. check scan provider if there's running asynchronous career
						while(scanning.isScanPostProcessing())
						{
							// Woken by the state and print callbacks or after the quiet period;
							// post-processing is checked again after each wake.
							this.wait(SCANNER_COMPLETE_RESERVE);
						}
					}
					log.info("Scanner activity finished on state " + scanState);
					return;
				}
			}
			waited = true;
			this.wait();
		}
	}

	private synchronized void waitForPrinter(final PrinterState[] waitedStates) throws InterruptedException
	{
		log.info("Waiting for the printer to finish its activity...");
		while (true) 
		{
			for (int i = 0; i < waitedStates.length; i++) 
			{
				if(printerState.equals(waitedStates[i])) 
				{
					log.info("Printer activity finished on state " + printerState);
					return;
				}
			}
			this.wait();
		}
	}
	
	/**
	 * The first check avoids registering a listener when nothing is pending. onPrintJobFinished is
	 * synchronized on this object, so a finish notice cannot slip in between the pending check and
	 * wait(), which releases the monitor. The finally block unregisters even when the wait is
	 * interrupted.
	 */
	private synchronized void waitForPrintJobsAreFinished(String login) throws InterruptedException
	{
		final PrintService printService = DefaultServiceRegistry.getInstance().getPrintService();
		if (!printService.hasPendingPrintJobs(login))
		{
			log.info("Print service has no pending jobs. No waiting for print job finish.");
			return;
		}
		try
		{
			log.info("Registering as listener of print job finish event.");
			printService.addPrintJobFinishListener(this);
			while (true)
			{
				if (!printService.hasPendingPrintJobs(login))
				{
					log.info("Print jobs are printed and accounted.");
					return;
				}
				else
				{
					log.info("Wait until print jobs are printed and accounted.");
					this.wait();
				}
			}
		}
		finally
		{
			log.info("Un-registering as listener of print job finish event.");
			printService.removePrintJobFinishListener(this);
		}
	}

}
