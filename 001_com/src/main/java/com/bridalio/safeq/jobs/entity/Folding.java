/*
 * Defines the six folding kinds as singleton constants, each with a wire number, a name and a
 * resource key. valueOf turns a number from parsed data back into a constant and getValue gives
 * the number for output; FinishingOptions treats any value other than NONE as a folding request.
 */
package com.bridalio.safeq.jobs.entity;

import eu.bridalio.LocalizableEnum;

public final class Folding extends LocalizableEnum {

    private static final long serialVersionUID = -2585033383316910961L;

    public static final Folding NONE = new Folding(0, "NONE", "lblNone");
    public static final Folding UNKNOWN = new Folding(1, "UNKNOWN", "lblUnknown");
    public static final Folding HALF_FOLD = new Folding(2, "HALF_FOLD", "lblHalfFold");
    public static final Folding HALF_FOLD_MUTLI = new Folding(3, "HALF_FOLD_MUTLI", "lblHalfFoldMulti");
    public static final Folding TRI_FOLD = new Folding(4, "TRI_FOLD", "lblTriFold");
    public static final Folding Z_FOLD = new Folding(5, "Z_FOLD", "lblZFold");

    private final String name;
    private final int value;
    private final String resourceKey;

    /**
     * Private, so the constants above are the only instances this class creates.
     */
    private Folding(int value, String name, String resourceKey) {
        this.value = value;
        this.name = name;
        this.resourceKey = resourceKey;
    }

    /**
     * Accepts 0 to 5, e.g. 4 gives TRI_FOLD; any other number throws IllegalArgumentException
     * naming the class and the value.
     */
    public static Folding valueOf(int value) {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return UNKNOWN;
            case 2:
                return HALF_FOLD;
            case 3:
                return HALF_FOLD_MUTLI;
            case 4:
                return TRI_FOLD;
            case 5:
                return Z_FOLD;
            default:
                throw new IllegalArgumentException("Cannot parse into an element of " + Folding.class + " : '" + value + "'");
        }
    }

    public int getValue() {
        return value;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    /**
     * UNKNOWN comes before NONE here, not in numeric order; each call builds a new array.
     */
    public LocalizableEnum[] values() {
        return new LocalizableEnum[]{UNKNOWN, NONE, HALF_FOLD, HALF_FOLD_MUTLI, TRI_FOLD, Z_FOLD};
    }

    /**
     * Names NONE as the single entry of this list.
     */
    public LocalizableEnum[] incompatibleValue() {
        return new LocalizableEnum[]{NONE};
    }


    public String getName() {
        return name;
    }

    /**
     * Equality rests on the number alone, so any Folding object with value 3 equals
     * HALF_FOLD_MUTLI.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Folding folding = (Folding) o;

        if (value != folding.value) return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = name.hashCode();
        result = 31 * result + value;
        return result;
    }

    public String toString() {
        return "Folding{" +
                "name: [" + name + "]" +
                ", value: [" + value + "]" +
                '}';
    }
}
