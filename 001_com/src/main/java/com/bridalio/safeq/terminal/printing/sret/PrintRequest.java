package com.bridalio.safeq.terminal.printing.sret;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A job to release: job id, title, owner and the price the parser gave it. The session id, set
 * when the accounting starts, is the user code the job reaches the device with.
 */
public class PrintRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private final long jobId;
	private final String jobTitle;
	private final String username;
	private final BigDecimal parserPrice;
	private String sessionId;

	public PrintRequest(long jobId, String jobTitle, String username, BigDecimal parserPrice) {
		this.jobId = jobId;
		this.jobTitle = jobTitle;
		this.username = username;
		this.parserPrice = parserPrice;
	}

	public PrintRequest(long jobId, String username, BigDecimal parserPrice) {
		this(jobId, null, username, parserPrice);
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

	public BigDecimal getParserPrice() {
		return parserPrice;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String toString() {
		return new StringBuffer().append(getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1))
				.append(" [jobId=").append(jobId).append(", jobTitle=").append(jobTitle).append(", username=").append(username)
				.append(", parserPrice=").append(parserPrice).append(", sessionId=").append(sessionId).append("]").toString();
	}
}
