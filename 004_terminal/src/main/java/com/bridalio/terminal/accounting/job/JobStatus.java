/*
 * Wraps a status string. Two statuses are equal when their strings are equal or both null,
 * hashCode is kept consistent with that, and toString returns the raw string, null included.
 */
package com.bridalio.terminal.accounting.job;

/**
 * Status of an accounted job, written out through toString.
 */
public class JobStatus {

	private String value;

	public JobStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		JobStatus jobStatus = (JobStatus) o;

		return getValue() != null ? getValue().equals(jobStatus.getValue()) : jobStatus.getValue() == null;
	}

	public int hashCode() {
		return getValue() != null ? getValue().hashCode() : 0;
	}

	public String toString() {
		return value;
	}
}
