package com.bridalio.safeq.terminal.accounting.sret;

import java.io.Serializable;

/**
 * Request of the servlet to account a print job that reaches the device with the given user code.
 * Sent serialized (an array of them) over the device's intercom.
 */
public class StartAccountingRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long jobId;
	private final String jobTitle;
	private final String username;
	private final String userCode;
	private final String transactionId;

	public StartAccountingRequest(long jobId, String jobTitle, String username, String userCode, String transactionId) {
		this.jobId = jobId;
		this.jobTitle = jobTitle;
		this.username = username;
		this.userCode = userCode;
		this.transactionId = transactionId;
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

	public String getUserCode() {
		return userCode;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String toString() {
		return new StringBuffer().append("StartAccountingRequest [jobId=").append(jobId).append(", jobTitle=").append(jobTitle)
				.append(", username=").append(username).append(", userCode=").append(userCode)
				.append(", transactionId=").append(transactionId).append("]").toString();
	}
}
