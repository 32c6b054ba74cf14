/*
 * Fulfils AccountingService with no effect: every void method does nothing, and nothing is
 * recorded or charged. Starting print or scan accounting and checking scan affordability report
 * success, so callers proceed as if every job were accepted. finishAccounting returns null, and
 * initializeUserPaymentSettings and operationPerformed return false.
 */
package com.bridalio.safeq.accounting;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.entity.AccountingResult;
import com.bridalio.safeq.accounting.entity.DetectedPage;
import com.bridalio.safeq.accounting.entity.DetectedStapling;
import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.communication.entity.CreateReservationResult;
import com.bridalio.safeq.communication.entity.ReservationsStatus;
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
 * Service doing nothing.
 */
public class OfflineAccountingService implements AccountingService {

    @Override
    public void configure(final AccountingConfiguration configuration) {
    }

    @Override
    public CreateReservationResult startPrintAccounting(final String userName, final Collection printRequests) throws CommunicatorException
    {
        // Returns an OK status without giving the requests session ids, unlike the default
        // service, so callers go on with the print as if it were accepted.
        return new CreateReservationResult(ReservationsStatus.OK);
    }

    @Override
    public void startPrintAccounting(final OfflinePrintRequest printRequest) {
    }

    @Override
    public void startPrintAccounting(final StartAccountingRequest printRequest) {
    }

    @Override
    public void startCopyAccounting(final String sessionId, final UserInfo user) {
    }

    @Override
    public boolean startScanAccounting(final String sessionId, final int numberOfScans) throws CommunicatorException {
        // Reports success so the scan goes ahead without any job being created.
        return true;
    }

    @Override
    public boolean userCanAffordScans(final UserInfo user, final int numberOfScans) throws CommunicatorException {
        // Every user counts as able to afford any number of scans.
        return true;
    }

    @Override
    public AccountedJob finishAccounting(final AccountingResult accountingResult) {
        // Null is the same value the default service returns when no accounted job was finished.
        return null;
    }

    @Override
    public void finishAccounting(final Collection accountingResults) {
    }

    @Override
    public void onPrintDetectionEvent(final String sessionId, final DetectedPage pageInfo) {
    }

    @Override
    public void onStapleDetectionEvent(final String sessionId, final DetectedStapling finisherInfo) {
    }

    @Override
    public void onCopyDetectionEvent(final String sessionId, final DetectedPage pageInfo) {
    }

    @Override
    public void onScanDetectionEvent(final String sessionId, final DetectedPage pageInfo) {
    }

    @Override
    public boolean initializeUserPaymentSettings (final UserInfo user) throws CommunicationException, RemoteServerException, SerializationException
    {
        // Reports that no payment settings were initialized for the user.
        return false;
    }

    @Override
    public void updateUserCreditInformation() {
    }

    @Override
    public boolean operationPerformed(final String sessionId, final JobType jobType)
    {
        // No jobs are kept, so no session ever shows a performed operation.
        return false;
    }

    @Override
    public void onFaxSendDetectionEvent(final DetectionFaxSendEvent event, final DetectedPage pageInfo) {
    }

    @Override
    public void onFaxReceiveDetectionEvent(final DetectionFaxReceiveEvent event, final DetectedPage pageInfo) {
    }

    @Override
    public void discardAccountingData(final Collection accountedJobs) {
    }

    @Override
    public void discardAccountingData(final AccountingResult accountingResult) {
    }
}
