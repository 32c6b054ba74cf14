/*
 * Holds a first and last page as Integers, and either may be null. Nothing here checks that a
 * bound is positive or that the first page does not exceed the last. equals and hashCode compare
 * both bounds null-safely, so FinishingOptions and AvailableFinishingOptions can include a
 * PageRange in their own equality.
 */
package com.bridalio.terminal.finishingoptions;

/**
 * Specification of page ranges in a job
 */
public class PageRange {

    private Integer firstPage;

    private Integer lastPage;


    public PageRange() {

    }

    public PageRange(Integer firstPage, Integer lastPage) {
        this.firstPage = firstPage;
        this.lastPage = lastPage;
    }

    public Integer getFirstPage() {
        return firstPage;
    }

    public void setFirstPage(Integer firstPage) {
        this.firstPage = firstPage;
    }

    public Integer getLastPage() {
        return lastPage;
    }

    public void setLastPage(Integer lastPage) {
        this.lastPage = lastPage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PageRange pageRange = (PageRange) o;

        if (firstPage != null ? !firstPage.equals(pageRange.firstPage) : pageRange.firstPage != null) return false;
        if (lastPage != null ? !lastPage.equals(pageRange.lastPage) : pageRange.lastPage != null) return false;

        return true;
    }

    /**
     * Integer hashes to its own value, so PageRange(1, 3) hashes to 31*1+3 = 34 and
     * PageRange(null, 3) hashes to 3.
     */
    @Override
    public int hashCode() {
        int result = (firstPage != null ? firstPage.hashCode() : 0);
        result = 31 * result + (lastPage != null ? lastPage.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PageRange{" +
            "firstPage=" + firstPage +
            ", lastPage=" + lastPage +
            '}';
    }
}
