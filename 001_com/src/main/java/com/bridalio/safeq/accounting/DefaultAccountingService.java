/*
 * Records what each session prints, copies, scans and faxes as accounted jobs, and charges users
 * when the current configuration enables payment. Print, copy and scan starts create jobs through
 * the accounting provider. When charging applies, they first take a reservation from the charging
 * provider and attach its transaction id to the job. Detection events then add pages to those
 * jobs, and finish or discard calls close each job, finish or cancel its charge, and add it to the
 * session summary when that is enabled. The session provider supplies the current user throughout.
 * Most start and detection methods lock this instance, while finishing locks the shared
 * StaticLocker.lock instead.
 */
package com.bridalio.safeq.accounting;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.entity.AccountingResult;
import com.bridalio.safeq.accounting.entity.DetectedPage;
import com.bridalio.safeq.accounting.entity.DetectedStapling;
import com.bridalio.safeq.accounting.entity.entitlement.Balance;
import com.bridalio.safeq.accounting.entity.entitlement.EntitlementType;
import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;
import com.bridalio.safeq.accounting.entity.enums.AccountedJobState;
import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.accounting.fax.FaxInformation;
import com.bridalio.safeq.accounting.fax.FaxType;
import com.bridalio.safeq.accounting.fax.FaxUtils;
import com.bridalio.safeq.accounting.provider.AccountingProvider;
import com.bridalio.safeq.accounting.provider.ChargingProvider;
import com.bridalio.safeq.accounting.service.AccountingScreenController;
import com.bridalio.safeq.accounting.service.SessionIdGenerator;
import com.bridalio.safeq.accounting.session.AccountingSummary;
import com.bridalio.safeq.accounting.session.SessionProvider;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.communication.entity.CreateReservationResult;
import com.bridalio.safeq.communication.entity.ReservationResult;
import com.bridalio.safeq.communication.entity.ReservationsStatus;
import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.terminal.accounting.sret.StartAccountingRequest;
import com.bridalio.safeq.terminal.printing.sret.OfflinePrintRequest;
import com.bridalio.safeq.terminal.printing.sret.PrintRequest;
import com.bridalio.safeq.util.StaticLocker;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import jp.co.ricoh.dsdk.auth.external.DetectionFaxReceiveEvent;
import jp.co.ricoh.dsdk.auth.external.DetectionFaxSendEvent;

import org.apache.commons.lang.Validate;

/**
 * Accounting service properly encapsulating accounting and charging modules.
 */
public class DefaultAccountingService implements AccountingService {

    private transient final Log log = LoggerFactory.getLogger(this);
    /**
     * Used as the login for every fax job except an outgoing fax with a current user, and as the
     * recipient passed for received faxes.
     */
    private static final String DEFAULT_FAX_USER = "";
    /**
     * Recipient recorded for every outgoing fax, since the send event's recipient is not read
     * here.
     */
    private static final String DEFAULT_FAX_RECIPIENT = "";

    private final AccountingProvider accountingProvider;
    private final ChargingProvider chargingProvider;
    private final SessionIdGenerator idGenerator;
    private final AccountingScreenController screenController;
    private final SessionProvider sessionProvider;
    /**
     * Volatile so a configuration swapped in by configure is seen by other threads without
     * locking; a call that reads it twice, such as finishAccounting, may see the old flags first
     * and the new ones second.
     */
    private volatile AccountingConfiguration configuration;

    /**
     * Stores the collaborators as given, with no null checks; only the configuration can be
     * replaced later.
     */
    public DefaultAccountingService(final AccountingProvider accountingProvider, final ChargingProvider chargingProvider,
            final SessionProvider sessionProvider, final AccountingConfiguration configuration, final SessionIdGenerator idGenerator,
            final AccountingScreenController screenController) {
        this.accountingProvider = accountingProvider;
        this.chargingProvider = chargingProvider;
        this.sessionProvider = sessionProvider;
        this.configuration = configuration;
        this.idGenerator = idGenerator;
        this.screenController = screenController;
    }

    @Override
    public void configure(final AccountingConfiguration configuration) {
        log.debug("New configuration received: " + configuration);
        this.configuration = configuration;
    }

    @Override
    public synchronized CreateReservationResult startPrintAccounting(final String userName, final Collection requests)
            throws CommunicatorException {
        // Ids must be set before charging, because findTransactionIdFor later matches each
        // request's session id against the operation ids of the reservation results.
        final Collection printRequests = enrichWithSessionId(requests);
        final CreateReservationResult reservation =
                configuration.isPaymentEnabled() ? chargingProvider.startPrintCharging(userName, printRequests)
                        : new CreateReservationResult(ReservationsStatus.OK);
        if (reservation.isSuccessful()) {
            log.info("Start storing account data.");
            startPrintAccounting(userName, printRequests, reservation);
        } else {
            log.info("No account message stored due to negative charging response.");
        }
        return reservation;
    }

    @Override
    public void startPrintAccounting(final OfflinePrintRequest printRequest) {
        log.debug("Requested accounting for offline print request " + printRequest);
        accountingProvider.startPrintAccounting(printRequest.getSessionId(), printRequest.getUsername(), printRequest.getJobId(), null,
                printRequest.getJobTitle());
    }

    @Override
    public void startPrintAccounting(final StartAccountingRequest printRequest) {
        log.debug("Requested accounting for start print accounting request " + printRequest);
        accountingProvider.startPrintAccounting(printRequest.getUserCode(), printRequest.getUsername(), printRequest.getJobId(),
                printRequest.getTransactionId(), printRequest.getJobTitle());
    }

    @Override
    public synchronized void startCopyAccounting(final String sessionId, final UserInfo user) {

        if (accountingProvider.getAccountedJob(sessionId, JobType.COPY) == null) {
            accountingProvider.startCopyAccounting(sessionId, user.getLogin(), null);
            ReservationResult result = new ReservationResult(true);
            if (configuration.isPaymentEnabled() && user.hasEntitlementAccount()) {
                result = chargingProvider.startCopyCharging(user);
            }
            if (result.isSuccessful()) {
                // Fetched again from the provider, since startCopyAccounting does not hand back
                // the job it created.
                final AccountedJob copyAccountedJob = accountingProvider.getAccountedJob(sessionId, JobType.COPY);
                copyAccountedJob.setTransactionId(result.getTransactionId());
                log.info("DefaultAccountingService.startCopyAccounting: Transaction ID set for copyAccountedJob [" + copyAccountedJob
                        + "].");
            }
        }
    }

    @Override
    public synchronized boolean startScanAccounting(final String sessionId, final int numberOfScans) throws CommunicatorException {

        final UserInfo user = sessionProvider.getCurrentUser();

        if (user == null) {
            log.debug(
                    "User is not available when starting SCAN accounting, accounting information will not " + "be created.");
            return false;
        }

        final AccountedJob scanAccountedJob = accountingProvider.initializeScanAccounting(user.getLogin(), numberOfScans);
        CreateReservationResult reservationResult = new CreateReservationResult(ReservationsStatus.OK);
        if (configuration.isPaymentEnabled() && user.hasEntitlementAccount() &&
                user.hasEntitlementType(EntitlementType.PAYMENT)) {
            reservationResult = chargingProvider.startScanCharging(user.getLogin(), scanAccountedJob);
        }

        if (reservationResult.isSuccessful()) {
            String transactionId = null;
            // One scan job was charged, so only the first result is read; an empty list leaves the
            // transaction id null.
            if (reservationResult.getReservationResultList().size() > 0) {
                final ReservationResult result = (ReservationResult) reservationResult.getReservationResultList().get(0);
                transactionId = result.getTransactionId();
            }
            accountingProvider.startScanAccounting(sessionId, scanAccountedJob, transactionId);
        }
        return reservationResult.isSuccessful();
    }

    @Override
    public boolean userCanAffordScans(final UserInfo user, final int numberOfScans) throws CommunicatorException {
        boolean result = true;
        if (configuration.isPaymentEnabled() && user.hasEntitlementAccount()) {
            final TransactionAmount price = estimateScanJobPrice(user, numberOfScans);
            final Balance balance = getUserBalance(user);
            result = balance.hasEntitlementFor(price);
        }
        return result;
    }

    @Override
    public synchronized void onPrintDetectionEvent(final String sessionId, final DetectedPage pageInfo) {
        accountingProvider.updateAccountedJob(sessionId, JobType.PRINT, pageInfo);
    }

    @Override
    public void onStapleDetectionEvent(final String sessionId, final DetectedStapling finisherInfo) {
        accountingProvider.updateAccountedJob(sessionId, finisherInfo);
    }

    @Override
    public synchronized void onCopyDetectionEvent(final String sessionId, final DetectedPage pageInfo) {
        AccountedJob copyAccountedJob = accountingProvider.getAccountedJob(sessionId, JobType.COPY);

        // If copy starts without start event, we should not skip accounting.
        if (copyAccountedJob == null) {
            log.warn("Copy detection event arrived before copy start detected. "
                    + "Creating COPY accounting job.");
            // Uses the session's current user; if there is none, no job is created and the lookup
            // below stays null.
            startCopyAccounting(sessionId);
            // Read again because the job now exists only inside the provider.
            copyAccountedJob = accountingProvider.getAccountedJob(sessionId, JobType.COPY);
        }

        final boolean updateSuccessful = accountingProvider.updateAccountedJob(sessionId, JobType.COPY, pageInfo);

        // The copy charger is notified only when payment is on and the provider accepted the page.
        if (configuration.isPaymentEnabled() && updateSuccessful) {
            log.warn("Notifying charging thread with updated accounted job.");
            chargingProvider.notifyCopyCharger(copyAccountedJob);
        }
    }

    @Override
    public void onScanDetectionEvent(final String sessionId, final DetectedPage pageInfo) {
        // Native scan pages are only logged; scan usage is accounted from the count given to
        // startScanAccounting.
        log.info("Processing of native scans is not yet supported.");
    }

    @Override
    public void onFaxSendDetectionEvent(final DetectionFaxSendEvent event, final DetectedPage pageInfo) {
        log.info("Processing fax send event. PageInfo [" + pageInfo + "], Event user ID: [" + event.getUserId() + "]");
        final FaxType faxType = FaxUtils.convertLineTypeToFaxType(event.getLineType());
        accountFaxEvent(JobType.FAX_OUTGOING, faxType, pageInfo, DEFAULT_FAX_RECIPIENT);
    }

    @Override
    public void onFaxReceiveDetectionEvent(final DetectionFaxReceiveEvent event, final DetectedPage pageInfo) {
        log.info("Processing fax receive event. PageInfo [" + pageInfo + "], Event user ID: [" + event.getUserId() + "]");
        final FaxType faxType = FaxUtils.convertLineTypeToFaxType(event.getLineType());
        accountFaxEvent(JobType.FAX_PRINT, faxType, pageInfo, DEFAULT_FAX_USER);
    }

    @Override
    public void discardAccountingData(final Collection accountingResults) {
        Validate.notNull(accountingResults, "Collection of accounting results to discard cannot be null.");
        log.debug("Discard accounting was called for jobs [" + accountingResults + "]");

        for (final Iterator iterator = accountingResults.iterator(); iterator.hasNext(); ) {
            final Object accountingResult = iterator.next();
            if (accountingResult instanceof AccountingResult) {
                discardAccountingData((AccountingResult) accountingResult);
            }
            iterator.remove();
        }
    }

    @Override
    public boolean initializeUserPaymentSettings(final UserInfo user)
            throws CommunicationException, RemoteServerException, SerializationException {
        return chargingProvider.initializeUserCreditSettings(user);
    }

    @Override
    public AccountedJob finishAccounting(final AccountingResult accountingResult) {
        Validate.notNull(accountingResult, "Accounting result cannot be null.");
        log.info("Finishing accounting for user [" + sessionProvider.getCurrentUser() + "].");
        AccountedJob job;
        synchronized (StaticLocker.lock) {
            job = accountingProvider.finishAccounting(accountingResult);
            if (job != null && configuration.isPaymentEnabled()) {
                chargingProvider.finishCharging(job, sessionProvider.getCurrentUser());
            }
            if (job != null && configuration.isSummaryEnabled()) {
                updateSessionAccountingSummary(job);
            }
        }
        return job;
    }

    @Override
    public void finishAccounting(final Collection accountingResults) {
        Validate.notNull(accountingResults, "Collection of accounting results cannot be null.");
        for (final Iterator iterator = accountingResults.iterator(); iterator.hasNext(); ) {
            final Object accountingResult = iterator.next();
            if (accountingResult instanceof AccountingResult) {
                finishAccounting((AccountingResult) accountingResult);
            }
            iterator.remove();
        }
    }

    @Override
    public synchronized void updateUserCreditInformation() {
        final UserInfo user = sessionProvider.getCurrentUser();
        // Works only when payment is on and a current user with an entitlement account exists.
        if (configuration.isPaymentEnabled() && user != null && user.hasEntitlementAccount()) {

            try {
                chargingProvider.refreshUserCreditBalance(user);
            } catch (CommunicatorException e) {
                log.error("Unable to retrieve updated credit information.");
            }
            screenController.updateUserCreditBalance(user);
        }
    }

    @Override
    public boolean operationPerformed(final String sessionId, final JobType jobType) {
        Validate.notNull(sessionId);
        Validate.notNull(jobType);

        final AccountedJob job = accountingProvider.getAccountedJob(sessionId, jobType);
        return job != null && job.getSheets() != null && job.getSheets().size() > 0;
    }

    public AccountingConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Linear scan in which the first ReservationResult whose operation id equals the session id
     * wins. Entries of other types are skipped. Null arguments or no match give null, so the job
     * is then accounted without a transaction id.
     */
    private String findTransactionIdFor(final String sessionId, final List reservations) {
        String transactionID = null;
        if (reservations != null && sessionId != null) {
            for (final Iterator iterator = reservations.iterator(); iterator.hasNext(); ) {
                final Object object = iterator.next();
                if (object instanceof ReservationResult) {
                    final ReservationResult reservationResult = (ReservationResult) object;
                    if (reservationResult.getOperationId().equals(sessionId)) {
                        transactionID = reservationResult.getTransactionId();
                        log.debug("Found transaction ID: [" + transactionID + "] for session ID: [" + sessionId + "]");
                        return transactionID;
                    }
                }
            }
            log.debug("No transaction ID found for session ID: [" + sessionId + "].");
        } else {
            log.error("Finding of transaction ID failed. Null argument received.");
        }
        return transactionID;
    }

    /**
     * Entries that are not PrintRequest are skipped silently; each PrintRequest gets the
     * transaction id matched to its own session id.
     */
    private void startPrintAccounting(final String userName, final Collection printRequests,
            final CreateReservationResult reservationResult) {
        for (final Iterator iterator = printRequests.iterator(); iterator.hasNext(); ) {
            final Object object = iterator.next();
            if (object instanceof PrintRequest) {
                final PrintRequest printRequest = (PrintRequest) object;
                startPrintAccounting(userName, reservationResult, printRequest);
            }
        }
    }

    private void startPrintAccounting(final String userName, final CreateReservationResult reservationResult,
            final PrintRequest printRequest) {
        final String sessionID = printRequest.getSessionId();
        final String transactionId = findTransactionIdFor(sessionID, reservationResult.getReservationResultList());
        accountingProvider.startPrintAccounting(sessionID, userName, printRequest.getJobId(), transactionId,
                printRequest.getJobTitle());
    }

    /**
     * Used only when copy pages arrive before a copy start, and takes the user from the session,
     * since the event carries none.
     */
    private void startCopyAccounting(final String sessionId) {
        final UserInfo user = sessionProvider.getCurrentUser();
        if (user == null) {
            log.debug("User is not available when starting COPY accounting, accounting information will not be created.");
            return;
        }

        startCopyAccounting(sessionId, user);
    }

    /**
     * Runs only when the current user owns the job, so jobs finished for other logins do not enter
     * this session's summary. The finally block always adds the job. Its price is null when the
     * estimate fails with a CommunicatorException or holds no money. Other exceptions from the
     * estimate also reach the finally block and then propagate.
     */
    private void updateSessionAccountingSummary(final AccountedJob accountedJob) {
        final UserInfo user = sessionProvider.getCurrentUser();
        if (user != null && user.getLogin().equals(accountedJob.getUserName())) {
            final AccountingSummary accountingSummary = sessionProvider.getAccountingSummary();
            BigDecimal price = null;
            try {
                final TransactionAmount estimate = chargingProvider.estimatePrice(accountedJob);
                if (estimate.getMoney() != null) {
                    price = estimate.getMoney().getAmount();
                }
            } catch (CommunicatorException e) {
                log.error("Communication with Terminal Server is broken.", e);
            } finally {
                accountingSummary.addAccountingData(accountedJob, price);
            }
        }
    }

    /**
     * The refresh must come first, because the balance is read from the user object that it
     * updates.
     */
    private Balance getUserBalance(final UserInfo user) throws CommunicatorException {
        chargingProvider.refreshUserCreditBalance(user);
        return user.getBalance();
    }

    /**
     * The scan job built here is used only for pricing, and accounting is never started for it.
     */
    private TransactionAmount estimateScanJobPrice(final UserInfo user, final int numberOfScans) throws CommunicatorException {
        final AccountedJob scanAccountedJob = accountingProvider.initializeScanAccounting(user.getLogin(), numberOfScans);
        return chargingProvider.estimatePrice(scanAccountedJob);
    }

    @Override
    public void discardAccountingData(final AccountingResult accountingResult) {
        Validate.notNull(accountingResult, "Accounting job to discard cannot be null.");
        log.debug("Discarding accounting data for job " + accountingResult);
        final AccountedJob accountedJob = accountingProvider.cancelAccounting(accountingResult);

        if (accountedJob != null) {
            if (configuration.isPaymentEnabled()) {
                chargingProvider.cancelTransaction(accountedJob);
            }
            if (configuration.isSummaryEnabled()) {
                updateSessionAccountingSummary(accountedJob);
            }
        }
    }

    /**
     * A fax is accounted in one step under a newly generated session id, started and then finished
     * as FINISHED at once. It goes straight to the accounting provider, so no charge is made and
     * no summary is updated, unlike finishAccounting in this class.
     */
    private void accountFaxEvent(final JobType jobType, final FaxType faxType, final DetectedPage pageInfo, final String faxRecipient) {

        final String sessionId = idGenerator.generateUnique(jobType);
        final String login = getLoginForFaxJobBy(jobType);
        log.debug("Current login: [" + login + "]");
        final FaxInformation faxInformation = new FaxInformation(faxType, faxRecipient);

        accountingProvider.startFaxAccounting(jobType, faxInformation, pageInfo, sessionId, login);
        accountingProvider.finishAccounting(new AccountingResult(sessionId, jobType, AccountedJobState.FINISHED));
    }

    /**
     * The current user's login is taken only for FAX_OUTGOING; every other job type, or a missing
     * user, keeps DEFAULT_FAX_USER.
     */
    private String getLoginForFaxJobBy(final JobType jobType) {
        String login = DEFAULT_FAX_USER;
        final UserInfo user = sessionProvider.getCurrentUser();
        if (user != null && jobType.equals(JobType.FAX_OUTGOING)) {
            login = user.getLogin();
        }
        return login;
    }

    /**
     * Changes the requests in place, giving each PrintRequest a new unique PRINT session id, and
     * returns the same collection. A null input is logged and returns null.
     */
    private Collection enrichWithSessionId(final Collection printRequests) {
        if (printRequests == null) {
            log.error("Failed to add session ID. Null collection of print jobs.");
            return null;
        }

        for (final Iterator iterator = printRequests.iterator(); iterator.hasNext(); ) {
            final Object object = iterator.next();
            if (object instanceof PrintRequest) {
                final PrintRequest printRequest = (PrintRequest) object;
                printRequest.setSessionId(idGenerator.generateUnique(JobType.PRINT));
            }
        }
        return printRequests;
    }

}
