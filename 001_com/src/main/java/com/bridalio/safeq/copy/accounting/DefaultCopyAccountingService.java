package com.bridalio.safeq.copy.accounting;

import com.bridalio.safeq.accounting.AccountingService;
import com.bridalio.safeq.accounting.entity.AccountingResult;
import com.bridalio.safeq.accounting.entity.enums.AccountedJobState;
import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.authentication.entity.UserInfo;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

/**
 * Default implementation that delegates copy job accounting to {@link AccountingService}.
 * When the copy job finishes, gathered data are either processed or discarded.
 */
public class DefaultCopyAccountingService implements CopyAccountingService {

    // ---------------------------------------------------------------------------------------------------------------------
    // LOGGER
    // ---------------------------------------------------------------------------------------------------------------------

    private final Log log = LoggerFactory.getLogger(this);

    // ---------------------------------------------------------------------------------------------------------------------
    // Dependencies
    // ---------------------------------------------------------------------------------------------------------------------

    /** Accounting service */
    private final AccountingService accountingService;

    // ---------------------------------------------------------------------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------------------------------------------------------------------

    /**
     * Creates new instance of {@link DefaultCopyAccountingService}.
     *
     * @param accountingService to be used
     */
    public DefaultCopyAccountingService(final AccountingService accountingService) {
        this.accountingService = accountingService;
    }

    // ---------------------------------------------------------------------------------------------------------------------
    // Main Methods
    // ---------------------------------------------------------------------------------------------------------------------

    /**
     * Method indicates that accounting of the copy job should start.
     *
     * @param user information about user that performed given copy job
     * @see CopyAccountingService#startAccounting(UserInfo)
     */
    @Override
    public void startAccounting(final UserInfo user) {
        // The session id is the user id as a string. finishAccounting builds the same id, so both
        // calls must keep this form or the finished job cannot be matched with the session started
        // here.
        accountingService.startCopyAccounting(String.valueOf(user.getId()), user);
    }

    /**
     * Method ends accounting of copy job.
     *
     * @param user information about user that performed given copy job
     * @param jobState finish status of the finished job
     * @see CopyAccountingService#finishAccounting(UserInfo, AccountedJobState)
     */
    @Override
    public void finishAccounting(final UserInfo user, final AccountedJobState jobState) {
        // Uses the same user-id session key as startAccounting, with the job type fixed to COPY.
        final AccountingResult accountingResult = new AccountingResult(String.valueOf(user.getId()), JobType.COPY, jobState);
        // Data are finished only if an operation was recorded for this session and job type.
        // Otherwise they are discarded, so a started job with nothing performed is never finished.
        if (accountingService.operationPerformed(accountingResult.getSessionId(), accountingResult.getJobType())) {
            log.info(new StringBuffer().append("Copy job has finished with result [")
              .append(accountingResult.getState()).append("], processing accounting data...").toString());
            accountingService.finishAccounting(accountingResult);
        } else { // no operation was performed, there is nothing to process
            log.info("No operation has been performed, discarding all accounting data related to copy job...");
            accountingService.discardAccountingData(accountingResult);
        }
        log.debug("Copy job accounting has been finished.");
        // Runs on both branches, after the data have been finished or discarded.
        accountingService.updateUserCreditInformation();
    }
}
