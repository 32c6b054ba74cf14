/*
 * Holds the values offered in each finishing category (colors, sides, staplings, punch holes,
 * foldings, bindings) plus a page range, as plain arrays with getters and setters. Arrays are
 * stored and returned by reference, so a caller that edits an array it passed in or got back also
 * changes this object. equals, hashCode and toString look at array contents rather than array
 * identity, so two instances built from separate arrays with equal contents compare equal and hash
 * alike.
 */
package com.bridalio.terminal.finishingoptions;

import java.util.Arrays;

public class AvailableFinishingOptions {

    private String[] colors;

    private String[] sides;

    private String[] staplings;

    private String[] punchHoles;

    private PageRange pageRange;

    private String[] foldings;

    private String[] bindings;

    /**
     * Leaves every field null; equals, hashCode and toString all accept null fields.
     */
    public AvailableFinishingOptions() {

    }

    /**
     * Takes the arrays as given without copying them, and any of them may be null.
     */
    public AvailableFinishingOptions(String[] colors, String[] sides, String[] staplings, String[] punchHoles, PageRange pageRange, String[] foldings, String[] bindings) {
        this.colors = colors;
        this.sides = sides;
        this.staplings = staplings;
        this.punchHoles = punchHoles;
        this.pageRange = pageRange;
        this.foldings = foldings;
        this.bindings = bindings;
    }

    public String[] getColors() {
        return colors;
    }

    public void setColors(String[] colors) {
        this.colors = colors;
    }

    public String[] getSides() {
        return sides;
    }

    public void setSides(String[] sides) {
        this.sides = sides;
    }

    public String[] getStaplings() {
        return staplings;
    }

    public void setStaplings(String[] staplings) {
        this.staplings = staplings;
    }

    public String[] getPunchHoles() {
        return punchHoles;
    }

    public void setPunchHoles(String[] punchHoles) {
        this.punchHoles = punchHoles;
    }

    public PageRange getPageRange() {
        return pageRange;
    }

    public void setPageRange(PageRange pageRange) {
        this.pageRange = pageRange;
    }

    public String[] getBindings() {
        return bindings;
    }

    public void setBindings(String[] bindings) {
        this.bindings = bindings;
    }

    public String[] getFoldings() {
        return foldings;
    }

    public void setFoldings(String[] foldings) {
        this.foldings = foldings;
    }

    /**
     * Uses getClass, so an instance never equals an instance of a subclass. Each array goes
     * through Arrays.equals, which compares element by element in order: {"a","b"} and {"b","a"}
     * differ, and a null array only matches another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AvailableFinishingOptions that = (AvailableFinishingOptions) o;

        if (!Arrays.equals(bindings, that.bindings)) return false;
        if (!Arrays.equals(colors, that.colors)) return false;
        if (!Arrays.equals(foldings, that.foldings)) return false;
        if (pageRange != null ? !pageRange.equals(that.pageRange) : that.pageRange != null) return false;
        if (!Arrays.equals(punchHoles, that.punchHoles)) return false;
        if (!Arrays.equals(sides, that.sides)) return false;
        if (!Arrays.equals(staplings, that.staplings)) return false;

        return true;
    }

    /**
     * Mixes the same seven fields that equals checks, using Arrays.hashCode so that equal contents
     * give equal hashes. With every field null the result is 0.
     */
    @Override
    public int hashCode() {
        int result = (colors != null ? Arrays.hashCode(colors) : 0);
        result = 31 * result + (sides != null ? Arrays.hashCode(sides) : 0);
        result = 31 * result + (staplings != null ? Arrays.hashCode(staplings) : 0);
        result = 31 * result + (punchHoles != null ? Arrays.hashCode(punchHoles) : 0);
        result = 31 * result + (pageRange != null ? pageRange.hashCode() : 0);
        result = 31 * result + (foldings != null ? Arrays.hashCode(foldings) : 0);
        result = 31 * result + (bindings != null ? Arrays.hashCode(bindings) : 0);
        return result;
    }

    /**
     * Arrays.asList makes each array print its elements, for example [x, y], instead of an
     * identity string. A null array prints as null.
     */
    @Override
    public String toString() {
        return "AvailableFinishingOptions{" +
            "colors=" + (colors == null ? null : Arrays.asList(colors)) +
            ", sides=" + (sides == null ? null : Arrays.asList(sides)) +
            ", staplings=" + (staplings == null ? null : Arrays.asList(staplings)) +
            ", punchHoles=" + (punchHoles == null ? null : Arrays.asList(punchHoles)) +
            ", pageRange='" + pageRange + '\'' +
            ", foldings=" + (foldings == null ? null : Arrays.asList(foldings)) +
            ", bindings=" + (bindings == null ? null : Arrays.asList(bindings)) +
            '}';
    }
}
