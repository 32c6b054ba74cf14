/*
 * Closed set of fold types for FinisherSettings; the private constructor allows only the six
 * constants here, each carrying the value string written to JSON.
 */
package com.bridalio.terminal.accounting.finisher;

public class Folding  {
    public static final Folding NONE=new Folding("None");
    public static final Folding UNKNOWN=new Folding("Unknown");
    public static final Folding HALF_FOLD=new Folding("HalfFold");
    public static final Folding HALF_FOLD_MULTI=new Folding("HalfFoldMulti");
    public static final Folding TRI_FOLD=new Folding("TriFold");
    /**
     * Unlike its neighbours, this constant is named Z_Fold, so code must refer to it by that exact
     * name.
     */
    public static final Folding Z_Fold=new Folding("ZFold");
    private String value;


    private Folding(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Folding folding = (Folding) o;

        // Equality and hashing rest on the value string alone, and the six values are distinct, so
        // equal means the same constant.
        return getValue() != null ? getValue().equals(folding.getValue()) : folding.getValue() == null;

    }

    @Override
    public int hashCode() {
        return getValue() != null ? getValue().hashCode() : 0;
    }

    @Override
    public String toString() {
        return value;
    }

}
