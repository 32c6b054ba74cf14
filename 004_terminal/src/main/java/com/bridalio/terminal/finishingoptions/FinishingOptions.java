/*
 * Records the finishing choices for one print: a single value per category, where
 * AvailableFinishingOptions holds arrays of offered values, plus a copy count and a page range.
 * Nothing here checks a choice against what is offered or limits copies, so any string or int is
 * accepted and null leaves a category unset. equals, hashCode and toString cover all eight fields.
 */
package com.bridalio.terminal.finishingoptions;

public class FinishingOptions {

    private String color;

    private String side;

    /**
     * Primitive, so it is 0 rather than null after the no-argument constructor. That 0 takes part
     * in equals and hashCode like any other count.
     */
    private int copies;

    private String staple;

    private String punchHoles;

    private PageRange pageRange;

    private String folding;

    private String binding;

    public FinishingOptions() {

    }

    /**
     * Stores the arguments as given. pageRange is kept by reference, so later changes to that
     * PageRange object show up here.
     */
    public FinishingOptions(String color, String side, int copies, String staple, String punchHoles, PageRange pageRange, String folding, String binding) {
        this.color = color;
        this.side = side;
        this.copies = copies;
        this.staple = staple;
        this.punchHoles = punchHoles;
        this.pageRange = pageRange;
        this.folding = folding;
        this.binding = binding;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getStaple() {
        return staple;
    }

    public void setStaple(String staple) {
        this.staple = staple;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public String getPunchHoles() {
        return punchHoles;
    }

    public void setPunchHoles(String punchHoles) {
        this.punchHoles = punchHoles;
    }

    public PageRange getPageRange() {
        return pageRange;
    }

    public void setPageRange(PageRange pageRange) {
        this.pageRange = pageRange;
    }

    public String getFolding() {
        return folding;
    }

    public void setFolding(String folding) {
        this.folding = folding;
    }

    public String getBinding() {
        return binding;
    }

    public void setBinding(String binding) {
        this.binding = binding;
    }

    /**
     * Checks the primitive copies first, then compares the String and PageRange fields
     * null-safely, so two nulls in the same field match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FinishingOptions that = (FinishingOptions) o;

        if (copies != that.copies) return false;
        if (binding != null ? !binding.equals(that.binding) : that.binding != null) return false;
        if (color != null ? !color.equals(that.color) : that.color != null) return false;
        if (folding != null ? !folding.equals(that.folding) : that.folding != null) return false;
        if (pageRange != null ? !pageRange.equals(that.pageRange) : that.pageRange != null) return false;
        if (punchHoles != null ? !punchHoles.equals(that.punchHoles) : that.punchHoles != null) return false;
        if (side != null ? !side.equals(that.side) : that.side != null) return false;
        if (staple != null ? !staple.equals(that.staple) : that.staple != null) return false;

        return true;
    }

    /**
     * Adds copies directly as an int between the hashed references. Example: with every reference
     * field null and copies 2, the running value goes 0, 0, 2, 62, 1922, 59582, 1847042 and ends
     * at 57258302.
     */
    @Override
    public int hashCode() {
        int result = (color != null ? color.hashCode() : 0);
        result = 31 * result + (side != null ? side.hashCode() : 0);
        result = 31 * result + copies;
        result = 31 * result + (staple != null ? staple.hashCode() : 0);
        result = 31 * result + (punchHoles != null ? punchHoles.hashCode() : 0);
        result = 31 * result + (pageRange != null ? pageRange.hashCode() : 0);
        result = 31 * result + (folding != null ? folding.hashCode() : 0);
        result = 31 * result + (binding != null ? binding.hashCode() : 0);
        return result;
    }

    /**
     * Wraps the strings and the page range in single quotes, so an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "FinishingOptions{" +
            "color='" + color + '\'' +
            ", side='" + side + '\'' +
            ", copies=" + copies +
            ", staple='" + staple + '\'' +
            ", punchHoles='" + punchHoles + '\'' +
            ", pageRange='" + pageRange + '\'' +
            ", folding='" + folding + '\'' +
            ", binding='" + binding + '\'' +
            '}';
    }
}
