/*
 * Declares the accounting operations a terminal uses over a job's life. They start a record for a
 * print, copy, scan or fax job, add detected pages or stapling to it, look it up, and finish or
 * cancel it. Most of them return the affected AccountedJob. The two updateAccountedJob overloads
 * return a boolean instead.
 */
package com.bridalio.safeq.accounting.provider;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.entity.AccountingResult;
import com.bridalio.safeq.accounting.entity.DetectedPage;
import com.bridalio.safeq.accounting.entity.DetectedStapling;
import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.accounting.fax.FaxInformation;

public interface AccountingProvider {
	AccountedJob startPrintAccounting(String terminalId, String userName,long printJobId,String transactionId, String printJobName);
	AccountedJob startCopyAccounting(String terminalId, String userName, String transactionId);
	/**
	 * Unlike the other start methods, this one takes a page count and no terminal or transaction
	 * id, and startScanAccounting then receives an already built job.
	 */
	AccountedJob initializeScanAccounting(String login, int scanPageCount);
	AccountedJob startScanAccounting(String terminalId, AccountedJob accountedJob, String transactionId);
	boolean updateAccountedJob(String terminalId, JobType copyJobType, DetectedPage detectedPage);
	boolean updateAccountedJob(String terminalId, DetectedStapling detectedStapling);
	AccountedJob finishAccounting(AccountingResult accountingResult);
	AccountedJob getAccountedJob(String terminalId, JobType jobType);
	AccountedJob startFaxAccounting(JobType jobType, FaxInformation faxInformation, DetectedPage detectedPage, String sessionId, String userName);
	AccountedJob cancelAccounting(AccountingResult accountingResult);
}
