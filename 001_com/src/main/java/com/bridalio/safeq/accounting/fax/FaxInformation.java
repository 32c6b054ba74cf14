/*
 * Holds the line a fax went over and its recipient, both fixed by the constructor and never
 * changed afterwards. Either may be null, which toString prints as the word null through
 * StringBuffer.append.
 */
package com.bridalio.safeq.accounting.fax;

import java.io.Serializable;

/**
 * Fax type and recipient of an accounted fax job.
 */
public class FaxInformation implements Serializable {

	private static final long serialVersionUID = -4671730984519866502L;

	private final FaxType faxType;
	private final String recipient;

	public FaxInformation(FaxType faxType, String recipient) {
		this.faxType = faxType;
		this.recipient = recipient;
	}

	public FaxType getFaxType() {
		return faxType;
	}

	public String getRecipient() {
		return recipient;
	}

	public String toString() {
		return new StringBuffer().append("FaxInformation [faxType=").append(faxType).append(", recipient=")
				.append(recipient).append("]").toString();
	}
}
