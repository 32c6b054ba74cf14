/*
 * Carries the outcome of accounting for one session. The session id and job type are fixed at
 * construction, and the accounting state can be changed later through setState. Equality and hash
 * code use all three fields, so two results match only when session, job type and current state
 * all match.
 */
package com.bridalio.safeq.accounting.entity;

import com.bridalio.safeq.accounting.entity.enums.AccountedJobState;
import com.bridalio.safeq.accounting.entity.enums.JobType;

public class AccountingResult {
    private final String sessionId;
    private final JobType jobType;
    /**
     * This is the only mutable field, and equals and hashCode read it. Calling setState on an
     * instance already used as a key in a hash-based set or map leaves it filed under its old
     * hash.
     */
    private AccountedJobState state;

    /**
     * AccountingResult constructor
     *
     * @param sessionId sessionId
     * @param jobType jobType
     * @param state AccountingState
     */
    public AccountingResult(String sessionId, JobType jobType, AccountedJobState state) {
        this.sessionId=sessionId;
        this.jobType=jobType;
        this.state=state;
    }

    /**
     * returns session id
     *
     * @return sessionId
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * returns job type
     *
     * @return jobType
     */
    public JobType getJobType() {
        return jobType;
    }

    /**
     * returns state of accounting
     *
     * @return AccountingState
     */
    public AccountedJobState getState() {
        return state;
    }

    /**
     * sets state of Accounting
     *
     * @param state state of accounting
     */
    public void setState(AccountedJobState state) {
        this.state=state;
    }

    /**
     * @return string representation of AccountingResult
     */
    public String toString() {
        return new StringBuffer()
                .append("AccountingResult[")
                .append("sessionId=").append(sessionId)
                .append(", jobType=").append(jobType)
                .append(", state = ").append(state)
                .append("]")
                .toString();
    }

    public boolean equals(Object o) {
        if (this==o) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // an AccountingResult.
        if (o==null||getClass()!=o.getClass()) {
            return false;
        }

        AccountingResult that=(AccountingResult)o;

        // No field is null-checked here or in hashCode, so all three must be non-null for either
        // method to work.
        if (!sessionId.equals(that.sessionId)) {
            return false;
        }
        if (!jobType.equals(that.jobType)) {
            return false;
        }

        return state.equals(that.state);
    }

    public int hashCode() {
        int result;
        result=sessionId.hashCode();
        result=31*result+jobType.hashCode();
        result=31*result+state.hashCode();
        return result;
    }
}
