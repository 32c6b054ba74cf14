/*
 * Closed set of job type constants made only through the private constructor, each pairing the
 * number sent to the terminal server with a display name. Instances compare by that number and
 * class, so the fax test and any lookup also work on copies read back through serialization.
 */
package com.bridalio.safeq.accounting.entity.enums;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Type of an accounted job.
 */
public final class JobType implements Serializable {

	public static final JobType UNKNOWN = new JobType(0, "UNKNOWN");
	public static final JobType PRINT = new JobType(1, "PRINT");
	public static final JobType COPY = new JobType(2, "COPY");
	public static final JobType SCAN = new JobType(3, "SCAN");
	public static final JobType FAX_INCOMING = new JobType(4, "FAX_INCOMING");
	public static final JobType FAX_OUTGOING = new JobType(5, "FAX_OUTGOING");
	public static final JobType FAX_PRINT = new JobType(6, "FAX_PRINT");

	private static final long serialVersionUID = 3846710260925931542L;

	private final int value;
	private final String name;

	private JobType(int value, String name) {
		this.value = value;
		this.name = name;
	}

	/** The number sent to the terminal server. */
	public int getValue() {
		return value;
	}

	/** All job types. */
	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new JobType[] {
			UNKNOWN, PRINT, COPY, SCAN, FAX_INCOMING, FAX_OUTGOING, FAX_PRINT }));

	/**
	 * True for the three fax kinds only. Null or any other type gives false, because the check
	 * calls equals on each constant with the argument; for example, isFax(COPY) is false.
	 */
	public static boolean isFax(JobType jobType) {
		return FAX_INCOMING.equals(jobType) || FAX_OUTGOING.equals(jobType) || FAX_PRINT.equals(jobType);
	}

	/** Equal when the numeric value matches, so a deserialized copy equals its constant. */
	public boolean equals(Object o) {
		return this == o || (o != null && getClass() == o.getClass() && value == ((JobType) o).value);
	}

	/**
	 * Returns the same number that equals compares, so equal instances hash alike in maps and
	 * sets.
	 */
	public int hashCode() {
		return value;
	}

	public String toString() {
		return name;
	}
}
