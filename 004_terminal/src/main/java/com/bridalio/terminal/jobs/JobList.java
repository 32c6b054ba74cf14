/*
 * Carries a page of jobs returned by job-list calls, with folder links, the count and ids of
 * printable jobs, and the SqtaModelBase session, notification, embedded and link data. The
 * constructor sets only jobs and folders, leaving printableJobsCount and printableJobIds null
 * until their setters run.
 */
package com.bridalio.terminal.jobs;

import com.bridalio.terminal.SqtaModelBase;
import com.bridalio.terminal.embedded.EmbeddedTerminal;
import com.bridalio.terminal.links.Link;
import com.bridalio.terminal.links.LinkMap;
import com.bridalio.terminal.session.Session;

import java.util.Arrays;

public class JobList extends SqtaModelBase {

	private Job[] jobs;
	private Link[] folders;
	/**
	 * Boxed Long, so null means no count was set, which is distinct from a count of zero.
	 */
	private Long printableJobsCount;
	private Long[] printableJobIds;

	public JobList() {
	}

	public JobList(Job[] jobs, Link[] folders, String selectedJobs, Session session, UserMessage notifications,
			EmbeddedTerminal embeddedTerminal, LinkMap links, boolean unlockPrinter) {
		super(session, notifications, embeddedTerminal, links, unlockPrinter);
		this.jobs = jobs;
		this.folders = folders;
	}

	@Override
	public String toString() {
		// Arrays are wrapped with Arrays.asList so each element prints through Job.toString; a
		// null array prints as null instead of throwing.
		final StringBuffer sb = new StringBuffer();
		sb.append("JobsResponse {");
		sb.append("jobs=").append(jobs == null ? null : Arrays.asList(jobs));
		sb.append(", printableJobsCount=").append(printableJobsCount);
		sb.append(", printableJobIds=").append(printableJobIds == null ? null : Arrays.asList(printableJobIds));
		sb.append(", _embedded='").append(get_embedded()).append('\'');
		sb.append('}');
		return sb.toString();
	}

	public Job[] getJobs() {
		return jobs;
	}

	public void setJobs(Job[] jobs) {
		this.jobs = jobs;
	}

	public Link[] getFolders() {
		return folders;
	}

	public void setFolders(Link[] folders) {
		this.folders = folders;
	}

	public Long getPrintableJobsCount() {
		return printableJobsCount;
	}

	public void setPrintableJobsCount(Long printableJobsCount) {
		this.printableJobsCount = printableJobsCount;
	}

	public Long[] getPrintableJobIds() {
		return printableJobIds;
	}

	public void setPrintableJobIds(Long[] printableJobIds) {
		this.printableJobIds = printableJobIds;
	}
}
