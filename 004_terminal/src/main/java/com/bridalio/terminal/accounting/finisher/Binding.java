/*
 * Closed set of binding edges for FinisherSettings; the private constructor allows only the seven
 * constants here, and FinisherSettings.asJson writes the chosen one's value string.
 */
package com.bridalio.terminal.accounting.finisher;

public class Binding {
    public static final Binding NONE=new Binding("None");
    public static final Binding UNKNOWN=new Binding("Unknown");
    public static final Binding TOP=new Binding("Top");
    public static final Binding LEFT =new Binding("Left");
    public static final Binding RIGHT=new Binding("Right");
    public static final Binding LONG_EDGE=new Binding("Longedge");
    public static final Binding SHORT_EDGE=new Binding("Shortedge");

    private String value;

    private Binding(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Binding binding = (Binding) o;

        // Two bindings are equal when their value strings match; each constant has a distinct
        // value, so this agrees with identity.
        return getValue() != null ? getValue().equals(binding.getValue()) : binding.getValue() == null;

    }

    @Override
    public int hashCode() {
        return getValue() != null ? getValue().hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns the bare value, such as Longedge, which FinisherSettings.toString prints.
        return value;
    }
}
