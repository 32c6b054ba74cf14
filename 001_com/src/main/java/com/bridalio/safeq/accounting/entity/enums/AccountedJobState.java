package com.bridalio.safeq.accounting.entity.enums;

import java.io.Serializable;

/**
 * State of an accounted job: finished, or failed and to be discarded.
 */
public final class AccountedJobState implements Serializable {

	public static final AccountedJobState FINISHED = new AccountedJobState(0, "FINISHED");
	public static final AccountedJobState ERROR = new AccountedJobState(1, "ERROR");

	private static final long serialVersionUID = 2416738850012637215L;

	private final int value;
	private final String name;

	private AccountedJobState(int value, String name) {
		this.value = value;
		this.name = name;
	}

	/** The number sent to the terminal server. */
	public int getValue() {
		return value;
	}

	/** Equal when the numeric value matches, so a deserialized copy equals its constant. */
	public boolean equals(Object o) {
		return this == o || (o != null && getClass() == o.getClass() && value == ((AccountedJobState) o).value);
	}

	public int hashCode() {
		return value;
	}

	public String toString() {
		return name;
	}
}
