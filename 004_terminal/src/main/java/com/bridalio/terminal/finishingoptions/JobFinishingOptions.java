/*
 * Pairs a job's offered finishing values with its current choices and job id, on top of the state
 * that SqtaModelBase receives through the constructor (session, notifications, embedded terminal,
 * links and the unlock flag). previewUrl is set only through its setter and takes no part in
 * equals, hashCode or toString, so two instances that differ only in preview URL compare equal.
 * equals and hashCode first defer to the base class and then add the three own fields.
 */
package com.bridalio.terminal.finishingoptions;

import com.bridalio.terminal.SqtaModelBase;
import com.bridalio.terminal.embedded.EmbeddedTerminal;
import com.bridalio.terminal.jobs.UserMessage;
import com.bridalio.terminal.links.LinkMap;
import com.bridalio.terminal.session.Session;

/**
 * Available and current finishing options of a job
 */
public class JobFinishingOptions extends SqtaModelBase {

    private AvailableFinishingOptions availableFinishingOptions;

    private FinishingOptions currentFinishingOptions;

    private Long jobId;

    private String previewUrl;

    public JobFinishingOptions() {

    }

    /**
     * Passes the shared arguments to the base constructor before setting its own fields.
     * previewUrl stays null.
     */
    public JobFinishingOptions(AvailableFinishingOptions availableFinishingOptions, FinishingOptions currentFinishingOptions, Long jobId, Session session, UserMessage notifications, EmbeddedTerminal embeddedTerminal, LinkMap links, boolean unlockPrinter) {
        super(session, notifications, embeddedTerminal, links, unlockPrinter);
        this.availableFinishingOptions = availableFinishingOptions;
        this.currentFinishingOptions = currentFinishingOptions;
        this.jobId = jobId;
    }

    public AvailableFinishingOptions getAvailableFinishingOptions() {
        return availableFinishingOptions;
    }

    public void setAvailableFinishingOptions(AvailableFinishingOptions availableFinishingOptions) {
        this.availableFinishingOptions = availableFinishingOptions;
    }

    public FinishingOptions getCurrentFinishingOptions() {
        return currentFinishingOptions;
    }

    public void setCurrentFinishingOptions(FinishingOptions currentFinishingOptions) {
        this.currentFinishingOptions = currentFinishingOptions;
    }

    public Long getJobId() {
        return jobId;
    }

    public void setJobId(Long jobId) {
        this.jobId = jobId;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base-class state must match before the own fields are checked, so equality also
        // depends on SqtaModelBase.equals.
        if (!super.equals(o)) return false;

        JobFinishingOptions that = (JobFinishingOptions) o;

        if (availableFinishingOptions != null ? !availableFinishingOptions.equals(that.availableFinishingOptions) : that.availableFinishingOptions != null) return false;
        if (currentFinishingOptions != null ? !currentFinishingOptions.equals(that.currentFinishingOptions) : that.currentFinishingOptions != null) return false;
        if (jobId != null ? !jobId.equals(that.jobId) : that.jobId != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the base-class hash so that it stays consistent with equals, which also
        // calls super.equals.
        int result = super.hashCode();
        result = 31 * result + (availableFinishingOptions != null ? availableFinishingOptions.hashCode() : 0);
        result = 31 * result + (currentFinishingOptions != null ? currentFinishingOptions.hashCode() : 0);
        result = 31 * result + (jobId != null ? jobId.hashCode() : 0);
        return result;
    }

    /**
     * Prints get_embedded from the base class, but not the session, the links or previewUrl.
     */
    @Override
    public String toString() {
        return "JobFinishingOptions{" +
            "availableFinishingOptions=" + availableFinishingOptions +
            ", currentFinishingOptions=" + currentFinishingOptions +
            ", jobId=" + jobId +
            ", _embedded='" + get_embedded() + '\'' +
            '}';
    }
}
