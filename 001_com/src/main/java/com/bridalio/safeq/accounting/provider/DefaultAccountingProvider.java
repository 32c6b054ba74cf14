/*
 * Keeps one AccountedJob per terminal or session id and job type in AccountingStorage, under a key
 * made of a job-type prefix and that id. Start methods build a job stamped with the server
 * terminal id from configuration and save it, and the update methods load it, add pages or
 * stapling and write it back. finishAccounting stores the final state, sends the job through
 * AccountingServiceCommunicator and removes it, or archives it if sending fails; cancelAccounting
 * only removes it. A job must be started under the same id and type before it is updated, finished
 * or cancelled, otherwise those calls log and return false or null.
 */
package com.bridalio.safeq.accounting.provider;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.entity.AccountingResult;
import com.bridalio.safeq.accounting.entity.DetectedPage;
import com.bridalio.safeq.accounting.entity.DetectedStapling;
import com.bridalio.safeq.accounting.entity.enums.AccountedJobState;
import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.accounting.entity.enums.MediaType;
import com.bridalio.safeq.accounting.entity.enums.PageColor;
import com.bridalio.safeq.accounting.entity.enums.PaperSize;
import com.bridalio.safeq.accounting.fax.FaxInformation;
import com.bridalio.safeq.accounting.fax.FaxUtils;
import com.bridalio.safeq.accounting.store.AccountingStorage;
import com.bridalio.safeq.communication.AccountingServiceCommunicator;
import com.bridalio.safeq.communication.exception.CommunicatorException;

import eu.bridalio.config.ConfigFacade;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

public class DefaultAccountingProvider implements AccountingProvider {

	private final Log log = LoggerFactory.getLogger(this);

	/**
	 * Fixed names for copy and scan jobs; print jobs take the caller's name and fax jobs a name
	 * from FaxUtils.
	 */
	private static final String COPY_JOB_NAME = "Copy Job";
	private static final String SCAN_JOB_NAME = "Scan Job";

	private final ConfigFacade config;
	private final AccountingStorage accountingStorage;
	private final AccountingServiceCommunicator accountingCommunicator;

	public DefaultAccountingProvider(ConfigFacade config, AccountingServiceCommunicator accountingCommunicator, AccountingStorage accountingStorage) {
		this.config = config;
		this.accountingCommunicator = accountingCommunicator;
		this.accountingStorage = accountingStorage;
	}

	/**
	 * Stored under "print_" plus terminalId, while the job itself records the configured server
	 * terminal id, not terminalId. A null transactionId skips the setter.
	 */
	public AccountedJob startPrintAccounting(String terminalId, String userName,long printJobId,String transactionId, String printJobName) {
		String accountingId = getAccountingId(terminalId, JobType.PRINT);
		AccountedJob printAccountedJob = new AccountedJob(printJobId, JobType.PRINT, config.getConfigData().getServerTerminalId(), userName, printJobName);
		if(transactionId != null) {
			printAccountedJob.setTransactionId(transactionId);
			log.debug(new StringBuffer().append("Transaction ID set for printAccountedJob [").append(printAccountedJob).append("].").toString());
		}
		accountingStorage.save(accountingId, printAccountedJob);
		return printAccountedJob;
	}

	/**
	 * Unlike print and scan, the transaction id setter is called even when transactionId is null.
	 */
	public AccountedJob startCopyAccounting(String terminalId, String userName, String transactionId) {
		String accountingId = getAccountingId(terminalId, JobType.COPY);
		AccountedJob copyAccountedJob = new AccountedJob(JobType.COPY, COPY_JOB_NAME, config.getConfigData().getServerTerminalId(), userName);
		copyAccountedJob.setTransactionId(transactionId);
		log.debug(new StringBuffer().append("Transaction ID set for copyAccountedJob [").append(copyAccountedJob).append("].").toString());
		accountingStorage.save(accountingId, copyAccountedJob);
		return copyAccountedJob;
	}

	@Override
	public AccountedJob initializeScanAccounting(String userName, int pageCount) {
		AccountedJob scanAccountedJob = new AccountedJob(JobType.SCAN, SCAN_JOB_NAME, config.getConfigData().getServerTerminalId(), userName);

		if (pageCount > 0) {
			DetectedPage pages = new DetectedPage(true, pageCount, PageColor.FULL_COLOR, PaperSize.A4, MediaType.PLAIN);
			scanAccountedJob.addPage(pages);
		}
		return scanAccountedJob;
	}

	/**
	 * Saves the given job under "scan_" plus terminalId. A null transactionId leaves the job's
	 * transaction id untouched.
	 */
	public AccountedJob startScanAccounting(String terminalId, AccountedJob accountedJob, String transactionId) {
		String accountingId = getAccountingId(terminalId, JobType.SCAN);

		if(transactionId != null) {
			accountedJob.setTransactionId(transactionId);
			log.debug(new StringBuffer().append("Transaction ID set for scanAccountedJob [").append(accountedJob).append("].").toString());
		}

		accountingStorage.save(accountingId, accountedJob);
		return accountedJob;
	}

	/**
	 * copyJobType only selects the storage key, so the page goes to whichever job was started for
	 * that type on this terminal. Returns true when a job was found and updated, false when the
	 * page information is dropped.
	 */
	public boolean updateAccountedJob(String terminalId, JobType copyJobType, DetectedPage pageInfo) {
		String accountingId = getAccountingId(terminalId, copyJobType);
		AccountedJob accountedJob = accountingStorage.get(accountingId);
		if (accountedJob != null) {
			accountedJob.addPage(pageInfo);
			accountingStorage.update(accountingId, accountedJob);
		} else {
			log.error(new StringBuffer().append("There is no AccountedJob with [id=").append(accountingId).append("]. Throwing accounting info away.").toString());
		}
		return accountedJob != null;
	}

	/**
	 * Stapling is always looked up under the print key, so only a job started with
	 * startPrintAccounting can receive it.
	 */
	public boolean updateAccountedJob(String terminalId, DetectedStapling staplingInfo) {
		String accountingId = getAccountingId(terminalId, JobType.PRINT);
		AccountedJob accountedJob = accountingStorage.get(accountingId);
		if (accountedJob != null) {
			accountedJob.addStapling(staplingInfo);
			accountingStorage.update(accountingId, accountedJob);
		} else {
			log.error(new StringBuffer().append("There is no AccountedJob with [id=").append(accountingId).append("]. Throwing accounting info away.").toString());
		}
		return accountedJob != null;
	}

	public AccountedJob finishAccounting(AccountingResult accountingResult) {
		// The key uses the result's session id, which must equal the id given when the job was
		// started.
		String accountingId = getAccountingId(accountingResult.getSessionId(), accountingResult.getJobType());
		AccountedJob accountedJob = accountingStorage.get(accountingId);

		if (accountedJob != null) {
			log.debug(new StringBuffer().append("Setting accounting status of job ").append(accountingId).append(" to ").append(accountingResult.getState()).toString());
			// The final state is stored before sending, so an archived record already carries it.
			updateAccountedJobState(accountingId, accountedJob, accountingResult.getState());

			try {
				// Only a successful send removes the record; on CommunicatorException it is
				// archived instead, and the job is returned in both cases.
				accountingCommunicator.account(accountedJob);
				log.debug(new StringBuffer().append("Removing accounted job ").append(accountingId).append(" from storage.").toString());
				accountingStorage.remove(accountingId);
			} catch (CommunicatorException e) {
				log.error(
						new StringBuffer().append("Communicator exception occurred during accounting of copy job ").append(accountingId)
								.append(". Archiving job for later accounting.").toString(),
						e);
				accountingStorage.archive(accountingId);
			}
		} else {
			log.debug(new StringBuffer().append("Accounting job for ").append(accountingId).append(" does not exist. Skipping accounting.").toString());
		}
		return accountedJob;
	}

	/**
	 * Removes the stored job without sending it to the accounting service. Returns the removed
	 * job, or null when none was stored.
	 */
	public AccountedJob cancelAccounting(AccountingResult accountingResult) {
		log.debug(new StringBuffer().append("Received request to cancel accounted job ").append(accountingResult).toString());

		String accountingId = getAccountingId(accountingResult.getSessionId(), accountingResult.getJobType());
		AccountedJob accountedJob = accountingStorage.get(accountingId);

		if (accountedJob != null) {
			log.debug(new StringBuffer().append("Removing accounted job [").append(accountingId).append("] from storage.").toString());
			accountingStorage.remove(accountingId);
			log.debug(new StringBuffer().append("Job [").append(accountingId).append("] successfully removed from storage.").toString());
		} else {
			log.debug(new StringBuffer().append("Accounting job [").append(accountingId).append("] does not exist. Skipping job cancellation.").toString());
		}
		return accountedJob;
	}

	public AccountedJob getAccountedJob(String terminalId, JobType jobType) {
		String accountingId = getAccountingId(terminalId, jobType);
		return accountingStorage.get(accountingId);
	}

	/**
	 * Writes to storage only when the state actually changes.
	 */
	private void updateAccountedJobState(String accountingId, AccountedJob accountedJob, AccountedJobState jobState) {
		if (!accountedJob.getAccountingStatus().equals(jobState)) {
			accountedJob.setAccountingStatus(jobState);
			accountingStorage.update(accountingId, accountedJob);
		}
	}

	/**
	 * Builds the key from a type prefix and the id, e.g. COPY with "T1" gives "copy_T1". Every
	 * other type maps to "unknown_", so such types share a key for one id, and StringBuffer turns
	 * a null id into "null".
	 */
	private String getAccountingId(String sessionId, JobType jobType) {
		String jobIdPrefix;
		if (jobType.equals(JobType.COPY)) {
			jobIdPrefix = "copy_";
		} else if (jobType.equals(JobType.PRINT)) {
			jobIdPrefix = "print_";
		} else if (jobType.equals(JobType.SCAN)) {
			jobIdPrefix = "scan_";
		} else if (jobType.equals(JobType.FAX_INCOMING)) {
			jobIdPrefix = "fax_incoming_";
		} else if (jobType.equals(JobType.FAX_OUTGOING)) {
			jobIdPrefix = "fax_outgoing_";
		} else if (jobType.equals(JobType.FAX_PRINT)) {
			jobIdPrefix = "fax_print_";
		} else {
			jobIdPrefix = "unknown_";
		}

		return new StringBuffer().append(jobIdPrefix).append(sessionId).toString();
	}

	@Override
	public AccountedJob startFaxAccounting(JobType jobType, FaxInformation faxInformation, DetectedPage pageInfo, String sessionId, String userName) {
		String accountingId = getAccountingId(sessionId, jobType);
		AccountedJob faxAccountedJob =
				new AccountedJob(jobType, FaxUtils.getJobNameBy(jobType), config.getConfigData().getServerTerminalId(), userName, faxInformation);
		if (pageInfo != null && pageInfo.getCount() > 0) {
			faxAccountedJob.addPage(pageInfo);
		}
		accountingStorage.save(accountingId, faxAccountedJob);
		log.debug(new StringBuffer().append("Fax accounted job saved. Accounting ID: [").append(accountingId).append("].").toString());
		return faxAccountedJob;
	}
}
