/*
 * Closed set of staple positions for FinisherSettings; the private constructor allows only the
 * seven constants here, and FinisherSettings.asJson writes the chosen one's value string, such as
 * LeftTop.
 */
package com.bridalio.terminal.accounting.finisher;

public class Stapling   {
    public static final Stapling NONE=new Stapling("None");
    public static final Stapling UNKNOWN=new Stapling("Unknown");
    public static final Stapling LEFT_TOP=new Stapling("LeftTop");
    public static final Stapling LEFT_TWO=new Stapling("LeftTwo");
    public static final Stapling RIGHT_TOP=new Stapling("RightTop");
    public static final Stapling RIGHT_TWO=new Stapling("RightTwo");
    public static final Stapling TOP_TWO=new Stapling("TopTwo");

    private String value;

    private Stapling(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Stapling stapling = (Stapling) o;

        // Two instances are equal exactly when their value strings match, and a null value equals
        // only another null; hashCode uses the same string, so the two stay consistent.
        return getValue() != null ? getValue().equals(stapling.getValue()) : stapling.getValue() == null;

    }

    @Override
    public int hashCode() {
        return getValue() != null ? getValue().hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns the raw value, so FinisherSettings.toString shows, for example,
        // stapling=RightTwo.
        return value;
    }
}
