package com.bridalio.safeq.accounting.session;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.entity.Pages;
import com.bridalio.safeq.accounting.entity.Sheets;
import com.bridalio.safeq.accounting.entity.enums.JobType;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Stores summary of accounting data during the terminal session lifetime.
 * If any of the accounted job is not in the JobType enumeration, it is not stored. 
 * 
 */
public class AccountingSummary {
    
    /**
     * Maps JobType to AccountingData; entries are created only in initialize.
     */
    private final HashMap accountingSummary = new HashMap();
    
    public AccountingSummary() {
        initialize();
    }

    /**
     * Adds the data of the accounted job to the AccountingSummary object.
     * @param accountedJob accounted job whose pages are added
     * @param jobPrice price of the job
     */
    public void addAccountingData(AccountedJob accountedJob, BigDecimal jobPrice) {
        // Null jobs are ignored, as are jobs whose type has no entry in the map.
        if (accountedJob != null) {
            AccountingData ad = getAccountingData(accountedJob.getJobType());
            if (ad != null) {
            // The page count is the sum of Pages counts over all sheets of the job. A job whose
            // total is 0 is rejected by addData.
            int pageCount = getPagesCount(accountedJob); 
            ad.addData(pageCount, jobPrice);
            }
        }
    }
    
    /**
     * Gets the accounting data for specific job type.
     * @param jobType job type to get data for
     * @return accounting data
     * 
     */
    public AccountingData getAccountingData(JobType jobType) {
        // Returns null for job types that have no entry.
        AccountingData result = null;
        
        Object obj = accountingSummary.get(jobType);
        if (obj != null) {
            result = (AccountingData)obj; 
        }

        return result;
    }
    
    /**
     * Gets the total price for the session.
     * @return total price of all jobs
     */
    public BigDecimal getTotalPrice() {
        // Sums only the types listed in JobType.VALUES that have an entry; an empty summary gives
        // 0.
        BigDecimal totalPrice = new BigDecimal("0");
        
        Iterator iterator = JobType.VALUES.iterator();
        while (iterator.hasNext()) {
            JobType jobType = (JobType) iterator.next();
            
            AccountingData summary = (AccountingData)accountingSummary.get(jobType);
            if (summary != null) {
                totalPrice = totalPrice.add(summary.getTotalPrice());
            }
        }
        
        return totalPrice;
    }
    
    private int getPagesCount(AccountedJob accountedJob) {
        int count = 0;
        
        // The job's sheets collection must not be null; an empty collection gives 0.
        Collection sheets = accountedJob.getSheets();
        Iterator iterator = sheets.iterator();
        
        while (iterator.hasNext()) {
            Sheets sheet = (Sheets)iterator.next();
            count += getPagesCount(sheet);
        }
        
        return count;
    }
    
    private int getPagesCount(Sheets sheets) {
        int count = 0;
        Iterator iterator = sheets.getPages().iterator();
        while (iterator.hasNext()) {
            Pages pages = (Pages)iterator.next();
            count += pages.getCount();
        }
        return count;
    }
    
    private void initialize() {
        Iterator iterator = JobType.VALUES.iterator();
        
        while (iterator.hasNext()) {
            JobType jobType = (JobType)iterator.next();
            
            if (JobType.UNKNOWN.equals(jobType) || JobType.isFax(jobType)) {
                continue;
            }
            
            // Every entry starts with zero jobs, zero pages and a zero price.
            accountingSummary.put(jobType, new AccountingData(jobType));
        }
    }
}
