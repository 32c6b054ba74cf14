package com.bridalio.safeq.accounting;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.entity.AccountingResult;
import com.bridalio.safeq.accounting.entity.DetectedPage;
import com.bridalio.safeq.accounting.entity.DetectedStapling;
import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.communication.entity.CreateReservationResult;
import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.terminal.accounting.sret.StartAccountingRequest;
import com.bridalio.safeq.terminal.printing.sret.OfflinePrintRequest;

import java.util.Collection;

import jp.co.ricoh.dsdk.auth.external.DetectionFaxReceiveEvent;
import jp.co.ricoh.dsdk.auth.external.DetectionFaxSendEvent;

/**
 * AccountingFacade uses DefaultAccountingService when accounting is enabled and
 * OfflineAccountingService otherwise, and replaces it when the accounting flag changes. Copy, scan
 * and staple handlers receive the device user id from the detection event as their session or user
 * id. The fax handlers get the raw event instead. The Collection parameters are raw, so the
 * compiler does not check element types. configure is called on every configuration change,
 * including ones that keep the same flags.
 */
public interface AccountingService {
    /**
     * Configures accounting service
     * @param configuration Accounting configuration
     */
    void configure(AccountingConfiguration configuration);

    /**
     * Let accounting service get jobs to be able to create reservation for credit service
     * @param userResponse id of the user
     * @param jobList list of jobs
     *
     * @return result of creating a reservation in credit service
     */
    CreateReservationResult startPrintAccounting(final String userResponse, Collection jobList) throws CommunicatorException;

    /**
     * Creates reservation using offline job stored to the local storage
     * @param request to start accounting printing
     */
    void startPrintAccounting(OfflinePrintRequest request);

    /**
     * Creates reservation using jobs stored to the local storage
     * @param request to start accounting printing
     */
    void startPrintAccounting(StartAccountingRequest request);

    /**
     * Generates a new session ID and sets the session ID in {@link com.bridalio.safeq.accounting.session.SessionProvider}
     * @param userInfo information about user who starts copy service
     * @param sessionId name of buffer(or terminal session id) in which we want to store generated session
     *
     */
    void startCopyAccounting(final String sessionId, final UserInfo userInfo);

    /**
     * Starts a scan accounting if user has enough credits.
     * @param sessionId session the scan action is performed from
     * @param numInitialPages number of initial pages
     *
     * @throws CommunicatorException
     */
    boolean startScanAccounting(final String sessionId, final int numInitialPages) throws CommunicatorException;

    /**
     * Unlike startScanAccounting, this takes the user directly instead of a session id.
     * numInitialPages has the same role as in startScanAccounting. Communication failures surface
     * as CommunicatorException.
     */
    boolean userCanAffordScans(UserInfo userInfo, int numInitialPages) throws CommunicatorException;

    /**
     * Creates reservation in accounting controller for FAX sending.
     * @param faxSendEvent Event created after fax send operation is completed.
     * @param pageInfo data from fax send event
     */
    void onFaxSendDetectionEvent(DetectionFaxSendEvent faxSendEvent, DetectedPage pageInfo);

    /**
     * Creates reservation in accounting controller for FAX receiving.
     * @param faxReceivedEvent Event created after receive operation is completed.
     * @param pageInfo  data from receive event
     */
    void onFaxReceiveDetectionEvent(DetectionFaxReceiveEvent faxReceivedEvent, DetectedPage pageInfo);

    /**
     * Waits for result from printer driver, than update credit in server and return an
     * {@link AccountedJob}
     * @param accountingResult Storing information about job
     * @return information about the accounted job
     */
    AccountedJob finishAccounting(final AccountingResult accountingResult) ;

    /**
     * Waits for result from printer driver, than update credit in server.
     * @param jobs List with information about jobs
     */
    void finishAccounting(final Collection jobs);

    /**
     * According to result from discard job event, process corresponding credit reservation. Discard handling is for all jobs.
     * @param jobs List with information about jobs
     */
    void discardAccountingData(final Collection jobs);

    /**
     * According to result from discard job event, process corresponding credit reservation. Discard handling is for one job specified by {@code accountingResult}.
     * @param accountingResult Storing information about job
     */
    void discardAccountingData(AccountingResult accountingResult);

    /**
     * Creates reservation in accounting controller for TWAIN or compact scan.
     * @param sessionId Session ID generated from scan event.
     * @param pageInfo data from scan event
     */
    void onScanDetectionEvent(final String sessionId, final DetectedPage pageInfo);

    /**
     * Adds the printed pages to the print job accounted under the session ID.
     * @param sessionId session ID (user code) from the print event.
     * @param pageInfo data from print event
     */
    void onPrintDetectionEvent(final String sessionId, final DetectedPage pageInfo);

    /**
     * Creates reservation in accounting controller for copy or fit-to-mail copy.
     * @param sessionId name of the copy job, will correspond with buffer name.
     * @param pageInfo data from copy event
     */
    void onCopyDetectionEvent(final String sessionId, final DetectedPage pageInfo);

    /**
     * Creates reservation in accounting controller for stapling .
     * @param userId name of the stapling job, will correspond with buffer name.
     * @param stapleInfo data from staple event
     */
    void onStapleDetectionEvent(final String userId, final DetectedStapling stapleInfo);

    /**
     * Configures the user credit information from {@code  userInfo} object.
     * @param userInfo information about user who want to use services.
     * @return If accounting is enabled returns true or return false if accounting is disabled
     * @throws RemoteServerException throws when server has some internal mistake
     * @throws CommunicationException throws when is any problem with comunication
     */
    boolean initializeUserPaymentSettings(final UserInfo userInfo) throws CommunicationException, RemoteServerException, SerializationException;

    /**
     * <p>Method retrieves credit information from the server and updates user credit information
     * in {@link com.bridalio.safeq.accounting.provider.ChargingProvider}.</p>
     * <p>By default credit information is retrieved in {@link AccountingService#initializeUserPaymentSettings service}.
     * If user increases credit and values displayed on terminal needs to be updated we can call this method to retrieve
     * information from remote and update objects.</p>
     */
    void updateUserCreditInformation();

    /**
     * Method sets new session id for user, which can be used for grouping accounted jobs into one session.
     *  @param userId name of the user, which wants to start operation.
     * @param jobType describes kind of print {@link JobType}
     */
    boolean operationPerformed(String userId, JobType jobType);
}
