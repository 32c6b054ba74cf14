/*
 * Defines three colour modes as singleton constants numbered from 0 with UNKNOWN first, unlike
 * Binding and Folding, where 0 is NONE. valueOf and getValue convert between the number used in
 * JSON and the constant, and FinishingOptions counts only COLOR as a conflict when colour is not
 * allowed.
 */
package com.bridalio.safeq.jobs.entity;

import eu.bridalio.LocalizableEnum;

public final class JobColor extends LocalizableEnum {

    private static final long serialVersionUID = -1449602226212752141L;

    public static final JobColor UNKNOWN = new JobColor(0, "UNKNOWN", "lblUnknown");
    public static final JobColor BLACK_AND_WHITE = new JobColor(1, "BLACK_AND_WHITE", "lblBlackAndWhite");
    public static final JobColor COLOR = new JobColor(2, "COLOR", "lblColor");

    private final String name;
    private final int value;
    private String resourceKey;

    private JobColor(int value, String name, String resourceKey) {
        this.value = value;
        this.name = name;
        this.resourceKey = resourceKey;
    }

    /**
     * Accepts 0 to 2, e.g. 1 gives BLACK_AND_WHITE; any other number throws
     * IllegalArgumentException.
     */
    public static JobColor valueOf(int value) {
        switch (value) {
            case 0:
                return UNKNOWN;
            case 1:
                return BLACK_AND_WHITE;
            case 2:
                return COLOR;
            default:
                throw new IllegalArgumentException("Cannot parse into an element of " + JobColor.class + " : '" + value + "'");
        }
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public LocalizableEnum[] values() {
        return new LocalizableEnum[]{UNKNOWN, BLACK_AND_WHITE, COLOR};
    }

    /**
     * Returns the full list from values, so all three modes are in it, unlike Binding and Folding,
     * which return only NONE.
     */
    public LocalizableEnum[] incompatibleValue() {
        return values();
    }

    public String getResourceKey() {
        return resourceKey;
    }

    /**
     * Compares by number alone, as the other option types do.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JobColor jobColor = (JobColor) o;

        if (value != jobColor.value) return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = name.hashCode();
        result = 31 * result + value;
        return result;
    }

    public String toString() {
        return "JobColor{" +
                "name: [" + name + "]" +
                ", value: [" + value + "]" +
                '}';
    }
}
