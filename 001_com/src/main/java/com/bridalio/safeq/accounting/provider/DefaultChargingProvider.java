/*
 * Reserves and settles user credit for print, copy and scan jobs through
 * CreditServiceCommunicator, and cancels transactions through EntitlementClient. Facts about a
 * user come from the session's current user when its login matches the name, otherwise from the
 * credit service. Copy charging keeps state in a field: startCopyCharging makes the first
 * reservation and creates a CopyCharging watcher, notifyCopyCharger feeds each detected copy to
 * it, and finishCharging ends and clears it. Copy failures go to AccountingErrorHandler instead of
 * being thrown, while print, scan and balance calls let exceptions reach the caller.
 */
package com.bridalio.safeq.accounting.provider;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.entity.entitlement.Balance;
import com.bridalio.safeq.accounting.entity.entitlement.EntitlementSettings;
import com.bridalio.safeq.accounting.entity.entitlement.EntitlementType;
import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;
import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.accounting.service.AccountingErrorHandler;
import com.bridalio.safeq.accounting.session.SessionProvider;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.communication.CreditServiceCommunicator;
import com.bridalio.safeq.communication.entity.CreateReservationResult;
import com.bridalio.safeq.communication.entity.PrintReservationRequest;
import com.bridalio.safeq.communication.entity.ReservationResult;
import com.bridalio.safeq.communication.entity.ReservationsStatus;
import com.bridalio.safeq.communication.entity.ScanReservationRequest;
import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.copy.charging.CopyCharging;
import com.bridalio.safeq.copy.charging.CopyJobStartEvent;
import com.bridalio.safeq.copy.charging.CreditReservationFailedException;
import com.bridalio.safeq.copy.strategy.CopyReservationHandler;
import com.bridalio.safeq.copy.strategy.CopyReservationHandlerImpl;
import com.bridalio.safeq.terminal.printing.sret.PrintRequest;
import com.bridalio.terminal.entitlement.EntitlementClient;
import com.bridalio.terminal.entitlement.EntitlementException;

import eu.bridalio.config.ConfigFacade;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;
import eu.bridalio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class DefaultChargingProvider implements ChargingProvider {

	private final Log log = LoggerFactory.getLogger(this);
	private final CreditServiceCommunicator creditService;
	private final EntitlementClient entitlementClient;
	private final AccountingErrorHandler errorHandler;
	private final SessionProvider sessionProvider;
	private final ConfigFacade configFacade;

	/**
	 * Set after a successful first copy reservation and cleared by finishCharging for copy jobs.
	 * While null, detected copies are only logged, not charged.
	 */
	private CopyCharging copyChargingWatcher;


	public DefaultChargingProvider(CreditServiceCommunicator creditService,
			EntitlementClient entitlementClient, SessionProvider sessionProvider,
			AccountingErrorHandler errorHandler, ConfigFacade configFacade) {
		this.creditService = creditService;
		this.entitlementClient = entitlementClient;
		this.errorHandler = errorHandler;
		this.sessionProvider = sessionProvider;
		this.configFacade = configFacade;
	}

	@Override
	public CreateReservationResult startPrintCharging(String userName, Collection printRequests) throws CommunicatorException {
		CreateReservationResult reservationResult;

		if(isUserInPayment(userName)) {
			if(hasUserEntitlementAccountEnabled(userName)) {
				log.debug(new StringBuffer().append("User [").append(userName).append("] has enabled credit account, creating [").append(printRequests.size()).append("] reservations").toString());
				List requests = createReservationRequests(printRequests);
				reservationResult = creditService.reservePrint(userName, requests);
			} else {
				log.error(new StringBuffer().append("User ").append(userName).append(" has disabled credit account. Print is not allowed.").toString());
				reservationResult = new CreateReservationResult(ReservationsStatus.ACCOUNT_DISABLED);
			}
		} else {
			log.error(new StringBuffer().append("User ").append(userName).append(" has no entitlement account. Print is permitted for free.").toString());
			reservationResult = new CreateReservationResult(ReservationsStatus.OK);
		}

		return reservationResult;
	}

	@Override
	public ReservationResult startCopyCharging(UserInfo user) {
		log.debug(new StringBuffer().append("Starting copy charging for: [").append(user.getLogin()).append("]").toString());
		boolean reservationResult = false;
		String transactionId = null;
		CopyReservationHandler handler;
		try {
			if (user.getReservationStep() != null) {
				if (!user.getReservationStep().isZeroOrEmpty()) {
					handler = getCopyReservationHandlerFor(user);
					// The operation id is "RC-" plus the current milliseconds.
					transactionId = handler.makeFirstReservation(generateOperationId(JobType.COPY));

					copyChargingWatcher = new CopyCharging(handler, errorHandler);
					reservationResult = true;

					log.debug(new StringBuffer().append("Copy charger initialized with reservation step: ").append(user.getReservationStep()).toString());
				} else {
					reservationResult = true;
					log.debug("Reservation step is zero, skipping charging.");
				}
			} else {
				errorHandler.handleCopyError("Reservation step is not initialized.");
				log.error("Reservation step is null. Locking device functionality.");
			}
		} catch (CommunicatorException e) {
			// The handler receives a message key or a localized status text, and the method falls
			// through to return a failed result.
			errorHandler.handleCopyError("txtTerminalServerCommunicationProblem");
			log.error( "Unable to communicate with terminal server.", e);
		} catch (CreditReservationFailedException e) {
			errorHandler.handleCopyError(e.getLocalizedStatusMessage());
			log.error("Failed to reserve initial credit.", e);
		}

		return new ReservationResult(transactionId, null, reservationResult);
	}

	@Override
	public CreateReservationResult startScanCharging(String userName, AccountedJob scanJob) throws CommunicatorException {
		ScanReservationRequest request = new ScanReservationRequest(generateOperationId(JobType.SCAN), scanJob);
		return creditService.reserveScan(userName, request);
	}

	/**
	 * Needs a watcher from startCopyCharging; without one the copy is logged as uncharged.
	 */
	public void notifyCopyCharger(AccountedJob copyAccountedJob) {
		if (copyChargingWatcher != null) {
			copyChargingWatcher.onCopyDetected(copyAccountedJob);
		} else {
			log.error("Copy will not be charged, charging is not initialized.");
		}
	}

	@Override
	public void finishCharging(AccountedJob accountedJob, UserInfo user) {
		log.debug(new StringBuffer().append("Finishing charging for [").append(user != null ? user.getLogin() : null).append("].").toString());
		if (JobType.COPY.equals(accountedJob.getJobType())) {
			if (copyChargingWatcher != null) {
				copyChargingWatcher.onCopyJobEnd();
			}
			copyChargingWatcher = null;
		} else {
			log.debug("Skipping copyChargingWatcher.onCopyJobEnd(); since job type is not copy.");
		}

		if (user != null && user.getLogin().equals(accountedJob.getUserName()) && !user.canAffordCopyReservation()) {
			log.warn(new StringBuffer().append("User can't do more copies. The last accounted job: [").append(accountedJob).append("]. User: [").append(user).append("] ")
					.toString());
			handleInsufficientEntitlement(user);
		}
	}

	@Override
	public TransactionAmount estimatePrice(AccountedJob accountedJob) throws CommunicationException, RemoteServerException, SerializationException {
		return creditService.getPriceEstimation(accountedJob);
	}

	@Override
	public UserInfo refreshUserCreditBalance(UserInfo user) throws CommunicatorException {
		if(isUserInPayment(user.getLogin())) {
			Balance actualBalance = creditService.getAvailableBalance(user.getLogin());
			user.update(actualBalance);
		}
		return user;
	}

	@Override
	public boolean initializeUserCreditSettings(UserInfo user) throws RemoteServerException, SerializationException, CommunicationException {
		EntitlementSettings entitlementSettings = creditService.getUserEntitlementSettings(user.getLogin());
		user.update(entitlementSettings);

		return user.hasAccountEnabled();
	}

	@Override
	public void cancelTransaction(AccountedJob accountedJob) {
		if (accountedJob != null && !StringUtils.isNullOrEmpty(accountedJob.getTransactionId())) {
			try {
				log.debug(new StringBuffer().append("Cancelling transaction [").append(accountedJob.getTransactionId()).append("] for job [").append(accountedJob).append("]").toString());
				entitlementClient.Cancel(configFacade.getConfigData().getServerTerminalId(), accountedJob.getUserName(), accountedJob.getTransactionId());
				log.info(new StringBuffer().append("Transaction [").append(accountedJob.getTransactionId()).append("] has been successfully cancelled").toString());
			} catch (EntitlementException e) {
				log.error(new StringBuffer().append("Unable to cancel transaction [").append(accountedJob.getTransactionId()).append("]").toString(), e);
			}
		} else {
			log.info("Accounted job has no transaction id provided, reservation cannot be cancelled.");
		}
	}

	private CopyReservationHandler getCopyReservationHandlerFor(UserInfo user) throws CommunicatorException, CreditReservationFailedException {
		// Reads the balance's entitlement type, so the user's balance must already be loaded.
		CopyReservationHandler handler;CopyJobStartEvent startEvent = new CopyJobStartEvent(user.getReservationStep(), user.getLogin(), creditService, user.getBalance().getEntitlementType());
		handler = new CopyReservationHandlerImpl(startEvent);
		return handler;
	}

	/**
	 * A matching session user answers from its cached flag with no remote call; any other name is
	 * asked of the credit service.
	 */
	private boolean isUserInPayment(String userName) throws CommunicationException, RemoteServerException, SerializationException {
		UserInfo currentUser = sessionProvider.getCurrentUser();
		return (currentUser != null && currentUser.getLogin().equals(userName))
				? currentUser.hasEntitlementAccount()
				: creditService.isUserInEntitlement(userName);
	}

	/**
	 * The session user is used only when it matches and has a balance loaded; otherwise the
	 * balance is fetched, and a null balance counts as disabled.
	 */
	private boolean hasUserEntitlementAccountEnabled(String userName) throws CommunicatorException {
		UserInfo currentUser = sessionProvider.getCurrentUser();
		boolean accountEnabled = false;

		if(currentUser != null && currentUser.getLogin().equals(userName) && currentUser.getBalance() != null) {
			accountEnabled = currentUser.hasAccountEnabled();
		} else {
			Balance balance = creditService.getAvailableBalance(userName);
			if(balance != null) {
				accountEnabled = balance.isAccountEnabled();
			} else {
				log.warn("Server returned empty credit balance object, setting accountEnabled=false");
			}
		}

		return accountEnabled;
	}

	/**
	 * Payment users get the credit key, quota users the quota key; a user with neither type gets
	 * no error.
	 */
	private void handleInsufficientEntitlement(UserInfo userInfo) {
		if (userInfo.hasEntitlementType(EntitlementType.PAYMENT)) {
			errorHandler.handleCopyError("txtInsufficientCredit");
		} else if (userInfo.hasEntitlementType(EntitlementType.QUOTA)) {
			errorHandler.handleCopyError("txtInsufficientQuota");
		}
	}

	/**
	 * Elements that are not PrintRequest are skipped silently: three elements with one other
	 * object yield two requests, in iteration order.
	 */
	private List createReservationRequests(Collection printRequests) {
		List reservationRequests = new ArrayList(printRequests.size());

		Iterator iterator = printRequests.iterator();
		while (iterator.hasNext()) {
			Object object = iterator.next();
			if (object instanceof PrintRequest) {
				PrintRequest printRequest = (PrintRequest) object;
				reservationRequests.add(PrintReservationRequest.fromPrintRequest(printRequest));
			}
		}

		return reservationRequests;
	}

	/**
	 * COPY at 1700 ms gives "RC-1700". Two calls for one type in the same millisecond return the
	 * same id.
	 */
	private static String generateOperationId(JobType jobType) {
		long id = System.currentTimeMillis();
		String operationId;

		if (jobType.equals(JobType.COPY)) {
			operationId = new StringBuffer().append("RC-").append(id).toString();
		} else if(jobType.equals(JobType.PRINT)) {
			operationId = new StringBuffer().append("RP-").append(id).toString();
		} else if(jobType.equals(JobType.SCAN)) {
			operationId = new StringBuffer().append("RS-").append(id).toString();
		} else {
			operationId = new StringBuffer().append("UNKNOWN-").append(id).toString();
		}
		return operationId;
	}
}
