/*
 * Class-based enumeration of three scan states, each keyed by a status name; fromValue maps a name
 * onto the matching shared constant.
 */
package com.bridalio.terminal.scan;

import java.util.StringJoiner;

public class ScanStatusEnum {

    private static final String NOT_STARTED_ID = "ScanNotStarted";
    private static final String IN_PROGRESS_ID = "ScanInProgress";
    private static final String COMPLETED_ID = "ScanCompleted";
    public static final ScanStatusEnum NOT_STARTED = new ScanStatusEnum(NOT_STARTED_ID);
    public static final ScanStatusEnum IN_PROGRESS = new ScanStatusEnum(IN_PROGRESS_ID);
    public static final ScanStatusEnum COMPLETED = new ScanStatusEnum(COMPLETED_ID);

    /**
     * Matching ignores case, so "scancompleted" returns COMPLETED, whose name keeps the canonical
     * spelling; null or any other string throws IllegalArgumentException.
     */
    public static ScanStatusEnum fromValue(String statusName) {
        if (NOT_STARTED_ID.equalsIgnoreCase(statusName)) {
            return NOT_STARTED;
        } else if (IN_PROGRESS_ID.equalsIgnoreCase(statusName)) {
            return IN_PROGRESS;
        } else if (COMPLETED_ID.equalsIgnoreCase(statusName)) {
            return COMPLETED;
        }
        throw new IllegalArgumentException("Unsupported scan status:" + statusName);
    }

    private String statusName;

    /**
     * Because instances can be built outside the three constants, equality compares status names
     * rather than identity.
     */
    public ScanStatusEnum(String statusName) {
        this.statusName = statusName;
    }

    public String getStatusName() {
        return statusName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScanStatusEnum that = (ScanStatusEnum) o;

        // Case-sensitive, unlike fromValue: a new instance named "scancompleted" does not equal
        // COMPLETED.
        return statusName != null ? statusName.equals(that.statusName) : that.statusName == null;
    }

    @Override
    public int hashCode() {
        return statusName != null ? statusName.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Produces, for example, ScanStatusEnum{statusName='ScanCompleted'}.
        return new StringJoiner(", ", ScanStatusEnum.class.getSimpleName() + "{", "}")
                .add("statusName='" + statusName + "'")
                .toString();
    }
}
