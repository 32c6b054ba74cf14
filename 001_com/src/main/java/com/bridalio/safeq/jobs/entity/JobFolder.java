/*
 * Defines four job folder kinds as singleton constants that are looked up by name rather than by
 * number. VALUES exposes them read-only with ALL first, and valueOf walks that list to find a
 * match.
 */
package com.bridalio.safeq.jobs.entity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class JobFolder {

    public static final JobFolder WAITING = new JobFolder(0, "WAITING");

    public static final JobFolder PRINTED = new JobFolder(1, "PRINTED");

    public static final JobFolder FAVORITE = new JobFolder(2, "FAVORITE");

    public static final JobFolder ALL = new JobFolder(3, "ALL");

    private static final JobFolder[] fValues = new JobFolder[]{JobFolder.ALL, JobFolder.WAITING, JobFolder.PRINTED, JobFolder.FAVORITE};

    /**
     * A read-only raw List over the array; any attempt to change it throws
     * UnsupportedOperationException.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(fValues));

    private final String name;
    private final int value;

    private JobFolder(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Matches ignoring case, e.g. "printed" gives PRINTED; a name with no match throws
     * IllegalArgumentException, and a null name throws NullPointerException at equalsIgnoreCase.
     */
    public static JobFolder valueOf(String name) {
        for (Iterator iterator = JobFolder.VALUES.iterator(); iterator.hasNext(); ) {
            JobFolder folder = (JobFolder) iterator.next();

            if (name.equalsIgnoreCase(folder.name)) {
                return folder;
            }

        }

        throw new IllegalArgumentException("Cannot parse into an element of JobFolder : '" + name + "'");
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * The class is final, so instanceof matches only JobFolder objects, and equality uses the
     * number alone.
     */
    public boolean equals(Object other) {
        return other instanceof JobFolder &&
                value == ((JobFolder) other).getValue();
    }

    public int hashCode() {
        int result = value;
        result = 37 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "JobFolder{" +
                "name: [" + name + "]" +
                ", value: [" + value + "]" +
                '}';
    }

}
