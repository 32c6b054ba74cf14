/*
 * Defines a fixed set of page colors as shared constants, each wrapping a string value. Since the
 * constructor is private, only these four instances exist, and equality, hashing and toString all
 * go through that value.
 */
package com.bridalio.terminal.accounting.paper;

/**
 * Type for the color of the printed paper.
 */
public class PageColor {
    public static final PageColor FULL_COLOR = new PageColor("FullColor");
    public static final PageColor MEDIUM_COLOR = new PageColor("MediumColor");
    public static final PageColor BLACK_WHITE = new PageColor("BlackAndWhite");
    public static final PageColor BLANK = new PageColor("Blank");
    private String value;


    private PageColor(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PageColor pageColor = (PageColor) o;
        // Colors match when their values match, and a null value equals only another null one.
        return getValue() != null ?
                getValue().equals(pageColor.getValue()) :
                pageColor.getValue() == null;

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
