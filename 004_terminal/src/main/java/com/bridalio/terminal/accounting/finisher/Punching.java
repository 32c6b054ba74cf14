/*
 * Closed set of hole-punch positions for FinisherSettings, each pairing the value string written
 * to JSON with the number of holes it makes. All eleven constants use the two-argument
 * constructor, which takes the hole count as given; None and Unknown count zero holes.
 */
package com.bridalio.terminal.accounting.finisher;

public class Punching {
    public static final Punching NONE=new Punching("None", 0);
    public static final Punching UNKNOWN=new Punching("Unknown", 0);
    public static final Punching LEFT_TWO=new Punching("LeftTwo", 2);
    public static final Punching LEFT_THREE=new Punching("LeftThree", 3);
    public static final Punching LEFT_FOUR=new Punching("LeftFour", 4);
    public static final Punching RIGHT_TWO=new Punching("RightTwo", 2);
    public static final Punching RIGHT_THREE=new Punching("RightThree", 3);
    public static final Punching RIGHT_FOUR=new Punching("RightFour", 4);
    public static final Punching TOP_TWO=new Punching("TopTwo", 2);
    public static final Punching TOP_THREE=new Punching("TopThree", 3);
    public static final Punching TOP_Four=new Punching("TopFour", 4);

    private String value;
    /**
     * Number of holes, which is 0, 2, 3 or 4 for the constants declared here; no getter exposes
     * it.
     */
    private int holesCount;

    // Derives the number of holes from the value name.
    private Punching(String value) {
        this.value = value;
        if (value != null) {
            if ("None".equals(value) || "Unknown".equals(value)) {
                this.holesCount = 0;
            } else if (value.indexOf("Two") >= 0) {
                this.holesCount = 2;
            } else if (value.indexOf("Three") >= 0) {
                this.holesCount = 3;
            } else if (value.indexOf("Four") >= 0) {
                this.holesCount = 4;
            }
        }
    }

    private Punching(String value, int holesCount) {
        this.value = value;
        this.holesCount = holesCount;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Punching punching = (Punching) o;

        // Both the hole count and the value string must match; for the constants here the value
        // alone already tells them apart, since LeftTwo and TopTwo both have 2 holes but differ in
        // value.
        if (holesCount != punching.holesCount) return false;
        return getValue() != null ? getValue().equals(punching.getValue()) : punching.getValue() == null;

    }

    @Override
    public int hashCode() {
        int result = getValue() != null ? getValue().hashCode() : 0;
        // Folds the value hash and the hole count with multiplier 31, covering the same two fields
        // that equals checks.
        result = 31 * result + holesCount;
        return result;
    }

    @Override
    public String toString() {
        return value;
    }
}
