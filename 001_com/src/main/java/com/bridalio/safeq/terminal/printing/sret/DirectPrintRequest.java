package com.bridalio.safeq.terminal.printing.sret;

import java.math.BigDecimal;

/**
 * Request of the servlet to release a job at once, through the given spooler controller (the
 * active server when null). Sent serialized over the device's intercom.
 */
public class DirectPrintRequest extends PrintRequest {

	private static final long serialVersionUID = 1L;

	private final String spoolerAddress;

	public DirectPrintRequest(long jobId, String jobTitle, String username, BigDecimal parserPrice, String spoolerAddress) {
		super(jobId, jobTitle, username, parserPrice);
		this.spoolerAddress = spoolerAddress;
	}

	public String getSpoolerAddress() {
		return spoolerAddress;
	}
}
