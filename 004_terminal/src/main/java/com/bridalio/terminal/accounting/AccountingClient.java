package com.bridalio.terminal.accounting;

import com.bridalio.terminal.accounting.job.AccountingJob;

/**
 * Can account for scan jobs.
 * Is responsible for logging job accounting information.
 *
 */
public interface AccountingClient {

    /**
     * Accounts for job for given terminal.
     *
     * @param terminalId  Terminal for which should be this job accounted.
     * @param job       Job information.
     *
     * @throws com.bridalio.terminal.accounting.AccountingException
     *          This exception is thrown if there occurs any problem during communication
     *          with Sqta server.
     */
    void accountJob(String terminalId, AccountingJob job) throws AccountingException;


    /**
     * Accounts for job for given terminal.
     * This is convenience method, if the class containing the job information cannot be used, json string can be
     * used directly.
     *
     * <b>Note: If this method is used an probably the {@link AccountingClient#accountJob(String, AccountingJob)} should be used as well.</b>
     * <b>If invalid jobJson is used SQTA client call would produce an exception.</b>
     *
     * @param terminalId  Terminal for which should be this job accounted.
     * @param jobJson     Job information in JSON format.
     *
     * @throws com.bridalio.terminal.accounting.AccountingException
     *          This exception is thrown if there occurs any problem during communication
     *          with Sqta server.
     */
    void accountJob(String terminalId, String jobJson)throws AccountingException;


}
