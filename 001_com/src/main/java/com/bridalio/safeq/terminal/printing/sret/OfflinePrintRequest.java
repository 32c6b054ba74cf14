package com.bridalio.safeq.terminal.printing.sret;

import java.io.Serializable;

/**
 * Request of the servlet to account a job printed without the server, which reaches the device
 * with the session id as its user code. Sent serialized over the device's intercom.
 */
public class OfflinePrintRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long jobId;
	private final String jobTitle;
	private final String username;
	private final String sessionId;

	public OfflinePrintRequest(long jobId, String jobTitle, String username, String sessionId) {
		this.jobId = jobId;
		this.jobTitle = jobTitle;
		this.username = username;
		this.sessionId = sessionId;
	}

	public long getJobId() {
		return jobId;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public String getUsername() {
		return username;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String toString() {
		return new StringBuffer().append("OfflinePrintRequest [jobId=").append(jobId).append(", jobTitle=").append(jobTitle)
				.append(", username=").append(username).append(", sessionId=").append(sessionId).append("]").toString();
	}
}
