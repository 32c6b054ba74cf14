/*
 * Defines a fixed set of job kinds as a typed enumeration. It uses a private constructor and
 * public static constants, each holding the string that toString returns and that
 * AccountingJob.asJson writes. Equality and hashing depend only on that string.
 */
package com.bridalio.terminal.accounting.job;

public class JobType {
	
	public static final JobType OTHER = new JobType("Other");
	public static final JobType PRINT = new JobType("Print");
	public static final JobType COPY = new JobType("Copy");
	public static final JobType SCAN = new JobType("Scan");
	public static final JobType FAX_INCOMING = new JobType("FaxIncoming");
	public static final JobType FAX_OUTGOING = new JobType("FaxOutgoing");
	public static final JobType FAX_PRINT = new JobType("FaxPrint");
	
	private String value;

	/**
	 * Private, so only the seven constants declared above can exist.
	 */
	private JobType(String value) {
		super();
		this.value = value;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		JobType jobType = (JobType) o;

		return getValue() != null ? getValue().equals(jobType.getValue()) : jobType.getValue() == null;

	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		return getValue() != null ? getValue().hashCode() : 0;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return value;
	}
}
