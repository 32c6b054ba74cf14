/*
 * Runs print jobs on the terminal: it validates the requests, optionally checks that the printer
 * is ready, reserves accounting for the jobs, sends them through a communicator, and then either
 * hands them to the accounting finalizer or discards their accounting data. Every public entry
 * point that needs collaborators first calls the lazy initialize(), which pulls the communicator,
 * device status client, config and finalizer from DefaultServiceRegistry once. Interactive
 * printing is bracketed by prepareTerminal and releaseTerminal, which lock panel and power-off,
 * pause auto logout and report progress to a PrintScreenController. Direct printing skips the
 * screen and the device check and uses a communicator for a given spooler address. User codes of
 * created jobs and prepared accounting requests accumulate in collections that callers read back
 * and that this class does not clear.
 */
package com.bridalio.safeq.print;

import com.bridalio.safeq.accounting.AccountingService;
import com.bridalio.safeq.accounting.entity.AccountingResult;
import com.bridalio.safeq.accounting.entity.enums.AccountedJobState;
import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.communication.CommunicatorFactory;
import com.bridalio.safeq.communication.PrintServiceCommunicator;
import com.bridalio.safeq.communication.entity.CreateReservationResult;
import com.bridalio.safeq.communication.entity.ReservationsStatus;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.print.entity.PrintJobRequest;
import com.bridalio.safeq.print.entity.PrintResult;
import com.bridalio.safeq.service.DefaultServiceRegistry;
import com.bridalio.safeq.terminal.accounting.sret.StartAccountingRequest;
import com.bridalio.safeq.terminal.printing.sret.DirectPrintRequest;
import com.bridalio.safeq.terminal.printing.sret.OfflinePrintRequest;
import com.bridalio.safeq.terminal.printing.sret.PrintRequest;
import com.bridalio.safeq.terminal.printing.sret.PrintStatusInfo;
import com.bridalio.safeq.util.AutoTask;
import com.bridalio.terminal.services.devicestatus.DeviceStatus;
import com.bridalio.terminal.services.devicestatus.DeviceStatusClient;
import com.bridalio.terminal.services.devicestatus.DeviceStatusClientException;
import com.bridalio.terminal.services.devicestatus.PrinterStatus;

import eu.bridalio.config.ConfigFacade;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import jp.co.ricoh.dsdk.system.LockMachineState;

import org.apache.commons.lang.Validate;

public class DefaultPrintService implements PrintService {

	private final Log log = LoggerFactory.getLogger(this);

    /**
     * Created in initialize(); receives every status change meant for the print screen, including
     * START, FINISHED, ERROR and ERROR_MENU.
     */
    private PrintScreenController controller;

    private PrintServiceCommunicator printServiceCommunicator;
    private DeviceStatusClient statusClient;
    /**
     * Fetched fresh in prepareTerminal and reused by releaseTerminal, so releaseTerminal depends
     * on prepareTerminal having run earlier in the same print call.
     */
    private AutoTask autoLogout;
    /**
     * Stays null until initialize() runs; hasPendingPrintJobs and the listener methods do not
     * initialize, which is why they check for null.
     */
    private PrintAccountingFinalizer printAccountingFinalizer;
    private ConfigFacade configFacade;
    
    /**
     * Guards initialize() so the collaborators and collections are created only on the first call.
     */
    private boolean isInitialized = false;
    
    /**
     * Filled by getPrintJobsFrom and both notifyFinalizer variants; getUserCodes hands out this
     * live collection rather than a copy.
     */
    private Collection userCodes;
    /**
     * Holds only session ids of offline print requests, each of which is also added to userCodes.
     */
    private Collection offlinePrintRequestUserCodes;
     
    /**
     * Read once from config; when true, single-job messages use keys that carry no job title.
     */
    private boolean multiLanguageSupported;

    /**
     * Synchronized so concurrent first calls create a single set of collaborators and collections.
     */
    private synchronized void initialize() {
        if (!isInitialized) {
            log.info("Initializing print service.");
            this.controller = new PrintScreenController();
            this.printServiceCommunicator = DefaultServiceRegistry.getInstance().getCommunicatorFactory().getPrintServiceCommunicator();
            this.statusClient = DefaultServiceRegistry.getInstance().getCommunicatorFactory().getDeviceStatusClient();
            this.configFacade = DefaultServiceRegistry.getInstance().getConfigFacade();
            // The finalizer is built with the accounting timeout from config.
            this.printAccountingFinalizer = new PrintAccountingFinalizer(configFacade.getAccountingTimeout());
            this.multiLanguageSupported = configFacade.getConfigData().isMultiLanguageSupportEnabled();
            this.isInitialized = true;
            userCodes = new ArrayList();
            offlinePrintRequestUserCodes = new ArrayList();
            log.info("Print service is fully initialized.");
        }
    }
	
    /**
     * Print job list.
     * 
     * @param userName
     * @param printRequests
     */
    public void print(String userName, Collection printRequests) {
        // Validate throws IllegalArgumentException for a null collection or a null element, before
        // any state is touched.
        Validate.noNullElements(printRequests, "Argument printRequests cannot be null, nor can it contain null elements.");
        Validate.notNull(userName, "Argument userName cannot be null, nor can it contain null elements.");

        // An empty collection returns here, before initialization, with only a log entry and no
        // screen update.
        if (printRequests.size() == 0) {
        	log.error("Print request with empty collection");
        	return;
        }

        initialize();

        // The readiness check runs only when config enables it; it returns before prepareTerminal,
        // so nothing has to be released.
        if (configFacade.getConfigData().checkDeviceStatus() && !isPrinterReady()) {
        	log.warn("Device is not ready for print, skipping print request.");
        	handlePrintErrorMenu("txtDeviceNotReadyError");	
        	return;
        }

        // Called outside the try, so the finally block releases the terminal only after
        // preparation has completed.
        prepareTerminal(printRequests);

        try {
        	// Credit or quota is reserved before any job is sent; a failed reservation returns
        	// before printJobs, so nothing is finalized.
        	CreateReservationResult accounting = getAccountingService().startPrintAccounting(userName, printRequests);
        	if (!accounting.isSuccessful()) {
        		handleUnsuccessfulReservation(accounting.getStatus(), printRequests);
        		return;
        	}

        	// printJobs already finalizes accounting and refreshes the screen in its own finally
        	// block; handlePrintResult only adds an error menu for specific results.
        	PrintResult result = printJobs(userName, printRequests);
        	handlePrintResult(result, printRequests);
        	
        } catch (CommunicatorException ex) {                                   
        	// Covers failures from both the reservation and the printing call; in the latter case
        	// the jobs were already discarded by printJobs.
        	handlePrintingException(ex, "txtTerminalServerCommunicationProblem");
        } finally {
        	// Always restarts the auto-logout timer and lifts the power and panel locks, whether
        	// printing succeeded, failed or threw.
        	releaseTerminal();
        }
    }
    
    
    /**
	 * Prints given job.
	 * @param printRequest
	 */
	public void print(DirectPrintRequest printRequest) {
		// Direct printing has no device-status check, no terminal preparation and no screen
		// updates; outcomes are only logged.
		Validate.notNull(printRequest, "Argument printRequest cannot be null.");

		initialize();
		
		String username = printRequest.getUsername();
		// A missing username only logs and returns, before any accounting is started.
		if (username == null) {
			log.error("Username is not provided for direct printing. Printing stopped.");
			return;
		}
		
		// Wrapped in a one-element list because the accounting service and the communicators take
		// collections.
		List printRequests = new ArrayList(1);
		printRequests.add(printRequest);
		
		try {
			CreateReservationResult accounting = getAccountingService().startPrintAccounting(username, printRequests);
			if (!accounting.isSuccessful()) {
				log.error(new StringBuffer()
				    .append("Print job has been cancelled due to [")
				    .append(accounting.getStatus())
				    .append("]")
				    .toString());
				return;
			}
		
			// The spooler address may be null; directPrintJobs logs that case as "original".
			PrintResult result = directPrintJobs(username, printRequests, printRequest.getSpoolerAddress());
			log.info(new StringBuffer()
			    .append("Direct printing finished with status [")
			    .append(result)
			    .append("]")
			    .toString());
		} catch (CommunicatorException ex) {
			// The exception is only logged; any job accounting was already discarded inside
			// directPrintJobs.
			log.error("Unable to send direct print request", ex);
		}
	}
	
	

    /**
     * Starts accounting of given offline print request and passes it to the finalizer.
     * @param offlinePrintRequest
     */
    public void prepare(OfflinePrintRequest offlinePrintRequest) {
        Validate.notNull(offlinePrintRequest, "Offline print request cannot be null.");

        initialize();
        
        // Accounting is started first so the finalizer receives a job that has already been
        // accounted.
        getAccountingService().startPrintAccounting(offlinePrintRequest);
        
        // Nothing is printed here; the job goes straight to the finalizer and its session id is
        // recorded.
        notifyFinalizer(offlinePrintRequest);
    }
    
    /**
     * Starts accounting of given accounting request and passes it to the finalizer.
     * @param accountingRequest
     */
    public void prepare(StartAccountingRequest accountingRequest) {
        Validate.notNull(accountingRequest, "Print accounting request cannot be null.");

        initialize();
        
        getAccountingService().startPrintAccounting(accountingRequest);
        
        notifyFinalizer(accountingRequest);
    }

    /**
     * 
     * @see com.bridalio.safeq.print.PrintService#hasPendingPrintJobs(java.lang.String)
     */
    public boolean hasPendingPrintJobs(String login) {
		boolean result = false;
		
    	// Reports false when the service has not been initialized yet.
    	if (printAccountingFinalizer != null) {
    		result = printAccountingFinalizer.hasPendingPrintJobs(login);
    	}

    	return result;
    }
   
    
    /**
     * Add listener to print accounting finalizer.
     * 
     * @param listener
     */
	public void addPrintJobFinishListener(PrintJobsFinished listener) {
		// Does not call initialize(), so before the first print or prepare call the finalizer is
		// null and the listener is not registered.
		if (printAccountingFinalizer != null) {
			printAccountingFinalizer.addPrintJobFinishListener(listener);
		}
	}
	
	
	/**
	 * Returns user codes used to create print jobs.
	 */
	public Collection getUserCodes() {
		// Initializing first guarantees a non-null collection even before any job has been
		// created.
		initialize();
		log.trace(new StringBuffer()
			.append("User codes requested [")
			.append(userCodes)
			.append("]")
			.toString());
		return userCodes;
	}
	
	
	/**
	 * Returns user codes of offline print requests.
	 * @see PrintService#getOfflinePrintRequestUserCodes()
	 */
	public Collection getOfflinePrintRequestUserCodes() {
		initialize();
		log.trace(new StringBuffer()
			.append("Offline print request user codes requested [")
			.append(offlinePrintRequestUserCodes)
			.append("]")
			.toString());
		return offlinePrintRequestUserCodes;
	}


    /**
     * 
     * @see com.bridalio.safeq.print.PrintService#removePrintJobFinishListener(com.bridalio.safeq.print.PrintJobsFinished)
     */
	public void removePrintJobFinishListener(PrintJobsFinished listener) {
		if (printAccountingFinalizer != null) {
			printAccountingFinalizer.removePrintJobFinishListener(listener);
		}
	}
   
    
    /**
     * The finally block runs even when the communicator throws; result is then still null, which
     * logs as "error" and is treated as a failure.
     */
    private PrintResult printJobs(String userName, Collection printRequests) throws CommunicatorException {
    	PrintResult result = null;
    	try {
    		log.info(new StringBuffer()
    		    .append("Start printing jobs: [")
    		    .append(printRequests.size())
    		    .append("] for user: [")
    		    .append(userName)
    		    .append("].")
    		    .toString());
    		result = printServiceCommunicator.printJobs(userName, getPrintJobsFrom(printRequests));
    	} finally {
    		log.info(new StringBuffer()
    		    .append("Finish printing routine, jobs: [")
    		    .append(printRequests.size())
    		    .append("] processed for user: [")
    		    .append(userName)
    		    .append("], result: [")
    		    .append(result == null ? "error" : result.toString())
    		    .append("].")
    		    .toString());
    		// Only PRINTED counts as success; a null result, DEVICE_NOT_READY or
    		// INSUFFICIENT_BALANCE all discard the accounting data.
    		finalizePrint(printRequests, PrintResult.PRINTED.equals(result));
    		// The screen is set to FINISHED and credit is refreshed even after a failure; any
    		// error menu from handlePrintResult is shown afterwards.
    		updateUserInterface();
    	}
    	return result;
    }
    
    
    /**
     * Same finalize-in-finally pattern as printJobs, but the screen is not updated because direct
     * printing has no user interface.
     */
    private PrintResult directPrintJobs(String username, List printRequests, String spoolerAddress) throws CommunicatorException {
    	PrintResult result = null;
    	try {
    		log.info(new StringBuffer()
    		    .append("Started direct printing for user [")
    		    .append(username)
    		    .append("] on spooler controller [")
    		    .append(spoolerAddress == null ? "original" : spoolerAddress)
    		    .append("]...")
    		    .toString());
    		// A communicator is obtained per call for the given spooler address instead of using
    		// the shared printServiceCommunicator.
    		PrintServiceCommunicator directPrintCommunicator = getDirectPrintCommunicator(spoolerAddress);
    		result = directPrintCommunicator.printJobs(username, getPrintJobsFrom(printRequests));
    	} finally {
    		log.info(new StringBuffer()
    		    .append("Direct printing finished for user: [")
    		    .append(username)
    		    .append("], result: [")
    		    .append(result == null ? "error" : result.toString())
    		    .append("].")
    		    .toString());
    		finalizePrint(printRequests, PrintResult.PRINTED.equals(result));
    	}
    	return result;
    }
    
    private PrintServiceCommunicator getDirectPrintCommunicator(String spoolerAddress) {
    	CommunicatorFactory communicatorFactory = DefaultServiceRegistry.getInstance().getCommunicatorFactory();
    	return communicatorFactory.getDirectPrintServiceCommunicator(spoolerAddress);
    }
 
   
    /**
     * Balance, quota and parser-disabled statuses show an error menu; a payment communication
     * failure and every other status use the plain error status.
     */
    private void handleUnsuccessfulReservation(ReservationsStatus status, Collection printRequests) {
        log.error(new StringBuffer()
		    .append("Print job has been cancelled due to [")
		    .append(status)
		    .append("]")
		    .toString());
        
    	// The message depends on the number of requests; for example, three requests give the
    	// multi-job key with the count "3".
    	if (ReservationsStatus.INSUFFICIENT_BALANCE.equals(status)) {
    		handlePrintErrorMenu(getInsufficientCreditMessage(printRequests));
    	} else if (ReservationsStatus.INSUFFICIENT_QUOTA.equals(status)) {
    		handlePrintErrorMenu(getInsufficientQuotaMessage(printRequests));
    	} else if (ReservationsStatus.PARSER_DISABLED.equals(status)) {
    		handlePrintErrorMenu("txtGenericPaymentProblem");
    	} else if (ReservationsStatus.PAYMENT_SYSTEM_COMMUNICATION_FAILED.equals(status)) {
    		handlePrintError("txtUnableToConnectToPayment");
    	} else {
    		handlePrintError("txtGenericPaymentProblem");
    	}
    }
    
    
    /*
     * Converts raw print requests to print job requests and records their user codes.
     */
    private Collection getPrintJobsFrom(Collection toPrint) {
        // Elements that are not PrintRequest are skipped, so the returned collection can be
        // smaller than the input.
        Collection jobRequests = new ArrayList();
        log.info("Start creating print jobs for print request.");
        Iterator iterator = toPrint.iterator();
        while (iterator.hasNext()) {
        	Object object = iterator.next();
            if (object instanceof PrintRequest) {
                PrintRequest printData = (PrintRequest) object;
                // Each job request is built from the request's job id and session id; its user
                // code is then appended to the shared userCodes, so every print grows that
                // collection.
                PrintJobRequest printJobRequest = new PrintJobRequest(printData.getJobId(), printData.getSessionId());
                jobRequests.add(printJobRequest);
                
                userCodes.add(printJobRequest.getUserCode());
                
                log.debug(new StringBuffer()
        	        .append("Created user code with Id: [")
        	        .append(printJobRequest.getUserCode())
        	        .append("]")
        	        .toString());
                log.debug(new StringBuffer()
                    .append("Created print job with jobId: [")
                    .append(printData.getJobId())
                    .append("], session ID: [")
                    .append(printJobRequest.getUserCode())
                    .append("].")
                    .toString());
            }
        }
        log.info(new StringBuffer()
             .append("Created print jobs: [")
             .append(jobRequests.size())
             .append("].")
             .toString());
        return jobRequests;
    }

    
    private void handlePrintingException(Exception e, String message) {
    	log.error("An error occurred while printing a collection of jobs", e);
    	handlePrintError(message);
    }

    /**
     * Sends a plain ERROR status with a message key, whereas handlePrintErrorMenu sends ERROR_MENU
     * with a key or a PrintStatusInfo.
     */
    private void handlePrintError(String errorMsg) {
    	controller.onPrintStatusChange(PrintStatus.ERROR, errorMsg);
    }
    
    private void handlePrintErrorMenu(Object info) {
    	updateUserInterface(PrintStatus.ERROR_MENU, info);
    }

    /**
     * Any result other than the two handled here, including PRINTED, only logs success.
     */
    private void handlePrintResult(PrintResult result, Collection printRequests) {
        if (PrintResult.DEVICE_NOT_READY.equals(result)) {
        	log.error("Device is not ready, the jobs will not be printed.");
            handlePrintErrorMenu("txtDeviceNotReadyError");
        } else if (PrintResult.INSUFFICIENT_BALANCE.equals(result)) {
        	log.error("Insufficient balance status received, the jobs will not be printed.");
            handlePrintErrorMenu(getInsufficientCreditMessage(printRequests));
        } else {
        	log.info("Printing successfully finished.");
        }
    }
    
    /*
     * Accounts print job. Either by approving it and adding to finalizer or by
     * removing.
     */
    private void finalizePrint(Collection printRequests, boolean successful) {
        // On success the finalizer tracks the jobs; on failure their accounting data is discarded
        // at once.
        if (successful) {
        	log.debug("Adding jobs to print accounting finalizer");
            printAccountingFinalizer.addJobs(printRequests);
        } else {
            finalizeWithError(printRequests);
        }
    }

    /*
     * Discards print job.
     */
    private void finalizeWithError(Collection toPrint) {        
        Collection accountingData = getJobsToRemove(toPrint);
        // The discard call is skipped when no element is a PrintRequest.
        if (accountingData.size() > 0)
            getAccountingService().discardAccountingData(accountingData);
        log.info("Jobs were successfully discarded.");
    }

    private Collection getJobsToRemove(Collection toPrint) {
        Collection accountingData = new ArrayList(toPrint.size());
        
        Iterator iterator = toPrint.iterator();
        while (iterator.hasNext()) {
        	Object object = iterator.next();
            if (object instanceof PrintRequest) {
                PrintRequest printRequest = (PrintRequest) object;
                // Each entry is keyed by the request's session id, with job type PRINT and state
                // ERROR.
                accountingData.add(new AccountingResult(printRequest.getSessionId(), JobType.PRINT, AccountedJobState.ERROR));
            }
        }
        return accountingData;
    }

    private void updateUserInterface(PrintStatus status, Object additional) {
    	controller.onPrintStatusChange(status, additional);
    }

    /**
     * Sets the screen to FINISHED and then asks accounting to refresh the user's credit display.
     */
    private void updateUserInterface() {
    	updateUserInterface(PrintStatus.FINISHED, null);
    	getAccountingService().updateUserCreditInformation();
    }

    /**
     * Order matters: the screen shows the start message, power transitions are locked, and then
     * auto logout is paused for the rest of the job.
     */
    private void prepareTerminal(Collection printRequests) {
        log.debug("Preparing terminal for print...");
        updateUserInterface(PrintStatus.START, getPrintStartMessage(printRequests));
        disablePowerModeTransition();
        // A new provider is created on each print to obtain the auto-logout task.
        autoLogout = new AutoLogoutTaskProvider().getAutoLogout();
        autoLogout.stopTimer();
        log.debug("Terminal prepared for print");
    }

    private void releaseTerminal() {
    	log.debug("Releasing terminal after print...");
        // Relies on autoLogout having been set by prepareTerminal; releaseTerminal is only reached
        // through print(), after that call.
        autoLogout.startTimer();
        enablePowerModeTransition();
        log.debug("Terminal successfully released");
    }

    private void disablePowerModeTransition() {
        // This instance is passed as the lock owner; enablePowerModeTransition unlocks with the
        // same owner.
        LockMachineState.getInstance().lockPanelOff(this);
        LockMachineState.getInstance().lockPowerOff(this);
    }

    private void enablePowerModeTransition() {
        LockMachineState.getInstance().unlockPanelOff(this);
        LockMachineState.getInstance().unlockPowerOff(this);
    }

	/**
	 * Disposes only the finalizer; isInitialized stays true, so a later initialize() does not
	 * create a new finalizer.
	 */
	public synchronized void disposeService() {
		log.info("Disposing print service");
		if (printAccountingFinalizer != null) {
			printAccountingFinalizer.dispose();
		}
	}
    
	/**
	 * One request uses the title of the first request, or the no-title key when multiple languages
	 * are enabled; more than one request passes the count, for example "4" with "COUNT".
	 */
	private PrintStatusInfo getPrintStartMessage(Collection toPrint) {
	    if (toPrint.size() == 1) {
			if (multiLanguageSupported) {
			    return new PrintStatusInfo("txtSingleJobPrintStartsWithoutName", null);
			} else {
			    return new PrintStatusInfo("txtSingleJobPrintStarts", getJobTitleFrom(toPrint), true, "TITLE");
			}
	    } else {
	    	return new PrintStatusInfo("txtMultiJobPrintStarts", String.valueOf(toPrint.size()), true, "COUNT");
	    }
	}

	/**
	 * Same selection as the start message, with an extra trailing true argument on every variant.
	 */
	private PrintStatusInfo getInsufficientCreditMessage(Collection printRequests) {
	    if (printRequests.size() == 1) {
			if (multiLanguageSupported) {
			    return new PrintStatusInfo("txtInsufficientCreditSingleJobWithoutName", null, false, null, true);
			} else {
			    return new PrintStatusInfo("txtInsufficientCreditSingleJob", getJobTitleFrom(printRequests), true, "TITLE", true);
			}
	    } else {
	    	return new PrintStatusInfo("txtInsufficientCreditMultiJobs", String.valueOf(printRequests.size()), true, "COUNT", true);
	    }
	}
	
	/**
	 * Mirrors getInsufficientCreditMessage, using the quota message keys.
	 */
	private PrintStatusInfo getInsufficientQuotaMessage(Collection printRequests) {
	    if (printRequests.size() == 1) {
			if (multiLanguageSupported) {
			    return new PrintStatusInfo("txtInsufficientQuotaSingleJobWithoutName", null, false, null, true);
			} else {
			    return new PrintStatusInfo("txtInsufficientQuotaSingleJob", getJobTitleFrom(printRequests), true, "TITLE", true);
			}
	    } else {
	    	return new PrintStatusInfo("txtInsufficientQuotaMultiJobs", String.valueOf(printRequests.size()), true, "COUNT", true);
	    }
	}

	/**
	 * Reads only the first element; the result is an empty string when the collection is empty or
	 * its first element is not a PrintRequest.
	 */
	private String getJobTitleFrom(Collection printRequests) {
		String jobTitle = "";
		Iterator iterator = printRequests.iterator();
		if (iterator.hasNext()) {
			Object object = iterator.next();
			if (object instanceof PrintRequest) {
				PrintRequest printRequest = (PrintRequest) object;
		        jobTitle = printRequest.getJobTitle();
			}
		}
		return jobTitle;
	}
	
	/**
	 * The offline request is converted to a PrintRequest for the finalizer; a non-null session id
	 * is recorded in both userCodes and offlinePrintRequestUserCodes.
	 */
	private void notifyFinalizer(OfflinePrintRequest offlinePrintRequest) {
		List jobs = prepareRequestForFinalizer(offlinePrintRequest);
		printAccountingFinalizer.addJobs(jobs);
		
		if (offlinePrintRequest.getSessionId() != null) {
			log.debug(new StringBuffer()
				.append("Adding offline print request user code [")
				.append(offlinePrintRequest.getSessionId())
				.append("] from notifyFinalizer")
				.toString());
			userCodes.add(offlinePrintRequest.getSessionId());
			offlinePrintRequestUserCodes.add(offlinePrintRequest.getSessionId());
		}
	}
	
	
    /**
     * A non-null user code is added to userCodes only, not to the offline collection.
     */
    private void notifyFinalizer(StartAccountingRequest accountingRequest) {
        List jobs = prepareRequestForFinalizer(accountingRequest);
        printAccountingFinalizer.addJobs(jobs);
        
        if (accountingRequest.getUserCode() != null) {
			log.debug(new StringBuffer()
				.append("Adding user code [")
				.append(accountingRequest.getUserCode())
				.append("] from notifyFinalizer")
				.toString());
		    userCodes.add(accountingRequest.getUserCode());
		}
    }
	
	
	/*
	 * Prepares collection of jobs from given accounting request for call to
	 * finalizer.
	 */
	private List prepareRequestForFinalizer(StartAccountingRequest accountingRequest) {
        // The request carries the job id, the username and a null third argument; its session id
        // is set to the accounting request's user code.
        PrintRequest printRequest = new PrintRequest(accountingRequest.getJobId(), accountingRequest.getUsername(), null);
        printRequest.setSessionId(accountingRequest.getUserCode());
        List printJobs = new ArrayList();
        printJobs.add(printRequest);
		return printJobs;
	}
	
	
	/*
	 * Prepares collection of jobs from given offline print request for call to
	 * finalizer.
	 */
	private List prepareRequestForFinalizer(OfflinePrintRequest offlinePrintRequest) {
        // Built the same way as the accounting variant, except that the session id comes from the
        // offline request's session id.
        PrintRequest printRequest = new PrintRequest(offlinePrintRequest.getJobId(), offlinePrintRequest.getUsername(), null);
        printRequest.setSessionId(offlinePrintRequest.getSessionId());
        List printJobs = new ArrayList();
        printJobs.add(printRequest);
		return printJobs;
	}

	/**
	 * Starts as true, so a failed status query leaves printing allowed; otherwise only a READY
	 * printer status counts as ready.
	 */
	private boolean isPrinterReady() {
		boolean isPrinterReady = true;
			
		try {
			log.debug("Checking device status before print...");
			// The device is looked up by the server terminal id from config.
			DeviceStatus deviceStatus = statusClient.getDeviceStatus(configFacade.getConfigData().getServerTerminalId());
			
			log.debug(new StringBuffer()
			    .append("Printer status is [")
			    .append(deviceStatus.getPrinterStatus())
			    .append("]")
			    .toString());
			
			isPrinterReady = PrinterStatus.READY.equals(deviceStatus.getPrinterStatus());
		} catch (DeviceStatusClientException e) {
			log.error("Unable to receive device status, the print might not be successful.");
		}
		
		return isPrinterReady;
	}
	
	/**
	 * Resolved from the registry on every call rather than cached in a field.
	 */
	private AccountingService getAccountingService() {
		return DefaultServiceRegistry.getInstance().getAccountingFacade().getAccountingService();
	}
}
