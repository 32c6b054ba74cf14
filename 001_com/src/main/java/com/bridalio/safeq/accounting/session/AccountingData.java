package com.bridalio.safeq.accounting.session;

import com.bridalio.safeq.accounting.entity.enums.JobType;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.math.BigDecimal;

/**
 * Class for storing the accounted items for the session. One accounting data is for one group of jobs.
 * Multiple AccountingData define {@class AccountingSummary}, which is stored in {@class TerminalSession} and used to
 * measure the total price of all accounted jobs. 
 * 
 */
public class AccountingData {
    
    private final Log log = LoggerFactory.getLogger(this);

    private final JobType jobType;

    /**
     * Counts only calls to addData that had a positive page count.
     */
    private int jobCount = 0;

    private int pageCount = 0;
    
    /**
     * BigDecimal is immutable, so addData replaces this value rather than changing it.
     */
    private BigDecimal totalPrice = new BigDecimal("0");

    /**
     * Constructor.
     * @param jobType Job type associated with the data
     */
    public AccountingData(JobType jobType) {
        this.jobType = jobType;
    }

    /**
     * Adds data to stored value, which are jobCount, pageCount and totalPrice.
     * - when pageCount is 0 or less, nothing is done
     * - when price is null, it is not added, but logged as error
     * - when price is not null, it is added to existing total price
     * @param pageCount page count of the data
     * @param price price of the data
     */
    public void addData(int pageCount, BigDecimal price) {
        // Calls with zero or negative pages change nothing at all: no job, no pages, no price.
        if (pageCount > 0) {
            // The job and its pages are counted even when the price is null and skipped.
            this.jobCount++;
            this.pageCount += pageCount;
            
            if (price != null) {
                this.totalPrice = this.totalPrice.add(price);
            } else {
                log.error("Price is null when adding to accounting summary, skipping...");
            }
        } else {
            log.error("Page count is null.");
        }
    }

    /**
     * Gets the number of jobs of the group during the session.
     * @return number of jobs of the group
     */
    public int getJobCount() {
        return jobCount;
    }

    /**
     * Gets the number of pages printed during the session.
     * @return the number of pages printed during the session.
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * Gets the job type of the data.
     * @return the job type of the data.
     */
    public JobType getJobType() {
        return jobType;
    }
    
    /**
     * Gets the total price of the data.
     * @return the total price of the data.
     */
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        return new StringBuffer().append("AccountingData[")
            .append("jobCount=").append(jobCount).append(", ")
            .append("pageCount=").append(pageCount).append(", ")
            .append("price=").append(totalPrice.toString()).append(", ")
            .append("jobType=").append(jobType)
            .append("]").toString();
    }
}
