package com.bridalio.safeq.accounting.entity;

import com.bridalio.safeq.accounting.entity.enums.AccountedJobState;
import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.accounting.fax.FaxInformation;
import com.bridalio.safeq.jobs.entity.Stapling;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * complete JobInfo for the accounting
 */
public class AccountedJob implements Serializable {
    /**
     * The raw lists are typed by use: sheets holds Sheets and staples holds DetectedStapling.
     */
    private static final long serialVersionUID=66002812351641919L;
    private final long jobId;
    private final String jobTitle;
    private final JobType jobType;
    private final String terminalId;
    private final String userName;
    private final List sheets=new ArrayList();
    private final List staples=new ArrayList();
    /**
     * The status stays FINISHED unless setAccountingStatus replaces it.
     */
    private AccountedJobState status=AccountedJobState.FINISHED;
    private String transactionId;
    private final FaxInformation faxInformation;
    /**
     * This is set once, when the object is built, and getAccountedTime returns this same value.
     */
    private final Date timestamp=new Date();

    /**
     * creates a new AccountedJob
     *
     * @param jobId the job id
     * @param jobType the job type
     * @param terminalId the terminal id
     * @param userName the user name
     * @param jobTitle the job title
     */
    public AccountedJob(long jobId, JobType jobType, String terminalId, String userName, String jobTitle) {
        // This constructor takes jobType before jobTitle, and the full constructor takes them the
        // other way round. It passes no fax information.
        this(jobId,jobTitle,jobType,terminalId,userName,null);
    }

    /**
     * creates a new AccountedJob
     *
     * @param jobType the job type
     * @param terminalId the terminal id
     * @param userName the user name
     */
    public AccountedJob(JobType jobType, String terminalId, String userName) {
        this(jobType,null,terminalId,userName);
    }

    /**
     * creates a new AccountedJob
     *
     * @param jobType the job type
     * @param jobTitle the job title
     * @param terminalId the terminal id
     * @param userName the user name
     */
    public AccountedJob(JobType jobType, String jobTitle, String terminalId, String userName) {
        // Jobs built without an id get jobId 0.
        this(0L,jobTitle,jobType,terminalId,userName,null);
    }

    /**
     * creates a new AccountedJob
     *
     * @param jobType the job type
     * @param jobTitle the job title
     * @param terminalId the terminal id
     * @param userName the user name
     * @param faxInformation the fax information
     */
    public AccountedJob(JobType jobType, String jobTitle, String terminalId, String userName, FaxInformation faxInformation) {
        this(0L,jobTitle,jobType,terminalId,userName,faxInformation);
    }

    /**
     * creates a new AccountedJob
     *
     * @param jobId the job id
     * @param jobTitle the job title
     * @param jobType the job type
     * @param terminalId the terminal id
     * @param userName the user name
     * @param faxInformation the fax information
     */
    public AccountedJob(long jobId, String jobTitle, JobType jobType, String terminalId, String userName, FaxInformation faxInformation) {
        this.jobId=jobId;
        this.jobTitle=jobTitle;
        this.jobType=jobType;
        this.terminalId=terminalId;
        this.userName=userName;
        this.faxInformation=faxInformation;
    }

    /**
     * add <code>DetectedPage</code> to <code>AccountedJob</code>
     *
     * @param detectedPage detected page
     */
    public void addPage(DetectedPage detectedPage) {
        Sheets sheet;
        // A null page or a page with count 0 or less is dropped, so it never creates an empty
        // Sheets entry.
        if (detectedPage!=null&&detectedPage.getCount()>0) {
            // Pages are grouped into one Sheets per paper size and media type pair. Colors are
            // split further inside that Sheets.
            sheet=findRelevantSheet(detectedPage);
            if (sheet==null) {
                sheet=new Sheets(detectedPage.getPaperSize(),detectedPage.getMediaType());
                sheets.add(sheet);
            }
            sheet.addPage(detectedPage);
        }
    }

    /**
     * add staple information to <code>AccountedJob</code>
     *
     * @param stapleInfo DetectedStapling object
     */
    public void addStapling(DetectedStapling stapleInfo) {
        // Entries with count 0 or less are dropped, so they cannot switch getStapling from NONE to
        // UNKNOWN.
        if (stapleInfo!=null&&stapleInfo.getCount()>0) {
            staples.add(stapleInfo);
        }
    }

    /**
     * try to find relevant sheet, if no sheet is found then null is returned
     *
     * @return Sheets object or null
     */
    private Sheets findRelevantSheet(DetectedPage pageInfo) {
        Sheets relevantSheet;
        Iterator iterator;

        relevantSheet=null;
        // The loop stops at the first match. Pairs are unique because a new Sheets is only added
        // when no match is found.
        for (iterator=sheets.iterator(); iterator.hasNext()&&relevantSheet==null;) {
            Sheets     sheet=(Sheets)iterator.next();

            if (sheet.ofType(pageInfo.getPaperSize(),pageInfo.getMediaType())) {
                relevantSheet=sheet;
            }
        }
        return relevantSheet;
    }

    /**
     * set accounting status
     *
     * @param status AccountedJobState object
     */
    public void setAccountingStatus(AccountedJobState status) {
        this.status=status;
    }

    /**
     * set accounting transaction id
     *
     * @param transactionId transaction id
     */
    public void setTransactionId(String transactionId) {
        this.transactionId=transactionId;
    }

    /**
     * get JobId
     *
     * @return jobId
     */
    public long getJobId() {
        return(jobId);
    }

    /**
     * get Job title
     *
     * @return job title
     */
    public String getJobTitle() {
        return(this.jobTitle);
    }

    /**
     * get Job type
     *
     * @return jobType
     */
    public JobType getJobType() {
        return(jobType);
    }

    /**
     * get Id of terminal which executed job
     *
     * @return terminalId
     */
    public String getTerminalId() {
        return(terminalId);
    }

    /**
     * get User name
     *
     * @return userName
     */
    public String getUserName() {
        return(userName);
    }

    /**
     * get list of sheet
     *
     * @return list of sheet
     */
    public List getSheets() {
        // This returns the internal list itself, so changes made by the caller change this job,
        // its equality and its hash.
        return(sheets);
    }

    /**
     * get stapling information
     *
     * @return stapling information
     */
    public Stapling getStapling() {
        // Only the presence of an entry counts here; staple counts are ignored. For example, one
        // staple and ten staples both give UNKNOWN.
        return((staples.size()==0)?Stapling.NONE:Stapling.UNKNOWN);
    }

    /**
     * get accounted time
     *
     * @return accounted time for job
     */
    public Date getAccountedTime() {
        return(timestamp);
    }

    /**
     * get transaction id
     *
     * @return transaction id
     */
    public String getTransactionId() {
        return(transactionId);
    }

    /**
     * get AccountingStatus
     *
     * @return status
     */
    public AccountedJobState getAccountingStatus() {
        return(status);
    }

    /**
     * get fax information
     *
     * @return fax information
     */
    public FaxInformation getFaxInformation() {
        return(faxInformation);
    }

    /**
     * {@inheritDoc}
     */
    public String toString() {
        return(new StringBuffer().append("AccountedJob [").append("jobId=").append(jobId).append(", jobTitle=").append(jobTitle).append(", job type=").append(jobType).append(", terminalId=").append(terminalId).append(", ").append("userName=").append(userName).append(", sheets count=").append(sheets.size()).append(", date=").append(timestamp).append(", status=").append(status).append(", transactionId=").append(transactionId).append(", faxInformation=").append(faxInformation).append(", staples=").append(staples).append("]").toString());
    }

    /**
     * {@inheritDoc}
     */
    public boolean equals(Object accountedJobObject) {
        boolean result;
        AccountedJob accountedJob;

        result=false;
        // Equality covers id, type, user, sheets, status, stapling and fax. Title, terminal,
        // transactionId and timestamp are ignored.
        if (accountedJobObject!=null&&accountedJobObject instanceof AccountedJob) {
            accountedJob=(AccountedJob)accountedJobObject;
            result=accountedJob.getJobId()==jobId;
            result=result&&accountedJob.getJobType().equals(jobType);
            result=result&&accountedJob.getUserName().equals(userName);
            result=result&&accountedJob.getSheets().equals(sheets);
            result=result&&accountedJob.getAccountingStatus().equals(status);
            // Stapling is compared only as NONE or UNKNOWN. Two jobs with different staple counts
            // can therefore still be equal.
            result=result&&accountedJob.getStapling().equals(getStapling());
            // The jobs match here if both have no fax information, or if the other job's fax
            // information equals this one's.
            result=result&&((accountedJob.getFaxInformation()!=null)?accountedJob.getFaxInformation().equals(faxInformation):faxInformation==null);
        }

        return(result);
    }

    /**
     * {@inheritDoc}
     */
    public int hashCode() {
        // This uses the same fields as equals. Sheets and status can change after construction, so
        // the hash changes with them.
        return(new HashCodeBuilder().append(jobId).append(jobType).append(userName).append(sheets).append(status).append((faxInformation==null)?"":faxInformation.toString()).append(getStapling()).toHashCode());
    }
}
