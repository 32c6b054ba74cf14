/*
 * Defines the fixed set of binding kinds as singleton constants, each with a wire number, a name
 * and a resource key. valueOf turns a number from parsed data back into a constant and getValue
 * gives the number for output, while values and incompatibleValue give LocalizableEnum callers the
 * full list and the value that means no binding.
 */
package com.bridalio.safeq.jobs.entity;

import eu.bridalio.LocalizableEnum;

public final class Binding extends LocalizableEnum {

    private static final long serialVersionUID = -8704961682656034617L;

    public static final Binding NONE = new Binding(0, "NONE", "lblNone");
    public static final Binding UNKNOWN = new Binding(1, "UNKNOWN", "lblUnknown");
    public static final Binding TOP = new Binding(2, "TOP", "lblBTop");
    public static final Binding LEFT = new Binding(3, "LEFT", "lblBLeft");
    public static final Binding RIGHT = new Binding(4, "RIGHT", "lblBRight");
    public static final Binding LONG_EDGE = new Binding(5, "LONG_EDGE", "lblBLongEdge");
    public static final Binding SHORT_EDGE = new Binding(6, "SHORT_EDGE", "lblBShortEdge");

    private final String name;
    private final int value;
    private final String resourceKey;

    /**
     * Private, so the seven constants above are the only instances this class creates.
     */
    private Binding(int value, String name, String resourceKey) {
        this.value = value;
        this.name = name;
        this.resourceKey = resourceKey;
    }

    /**
     * Maps a stored number to its constant, e.g. 5 gives LONG_EDGE; any number outside 0 to 6,
     * such as 7 or -1, throws IllegalArgumentException, so callers that parse input must expect
     * it.
     */
    public static Binding valueOf(int value) {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return UNKNOWN;
            case 2:
                return TOP;
            case 3:
                return LEFT;
            case 4:
                return RIGHT;
            case 5:
                return LONG_EDGE;
            case 6:
                return SHORT_EDGE;
            default:
                throw new IllegalArgumentException("Cannot parse into an element of " + Binding.class + " : '" + value + "'");
        }
    }

    public int getValue() {
        return value;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    /**
     * UNKNOWN comes before NONE here, so this order differs from the numeric order; each call
     * builds a new array.
     */
    public LocalizableEnum[] values() {
        return new LocalizableEnum[]{UNKNOWN, NONE, TOP, LEFT, RIGHT, LONG_EDGE, SHORT_EDGE};
    }

    public LocalizableEnum[] incompatibleValue() {
        return new LocalizableEnum[]{NONE};
    }


    public String getName() {
        return name;
    }

    /**
     * Equality rests on the number alone, so any Binding object whose value is 2 equals TOP.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Binding binding = (Binding) o;

        if (value != binding.value) return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = name.hashCode();
        result = 31 * result + value;
        return result;
    }

    public String toString() {
        return "Binding{" +
                "name: [" + name + "]" +
                ", value: [" + value + "]" +
                '}';
    }
}
