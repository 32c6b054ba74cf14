/*
 * Job list item kinds held as strings, with JOB_2D and JOB_3D the only instances because the
 * constructor is private. Equality and hashCode compare the strings, and toString returns "Job2D"
 * or "Job3D".
 */
package com.bridalio.terminal.jobs;

/**
 * Kind of a job list item: a 2D print job or a 3D print job.
 */
public class JobListItemType {

	public static final JobListItemType JOB_2D = new JobListItemType("Job2D");
	public static final JobListItemType JOB_3D = new JobListItemType("Job3D");

	private String value;

	private JobListItemType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		JobListItemType that = (JobListItemType) o;

		return getValue() != null ? getValue().equals(that.getValue()) : that.getValue() == null;
	}

	public int hashCode() {
		return getValue() != null ? getValue().hashCode() : 0;
	}

	public String toString() {
		return value;
	}
}
