package com.bridalio.safeq.accounting.entity;

import com.bridalio.safeq.accounting.entity.enums.PageColor;

import java.io.Serializable;

/**
 * all pages on sheet
 */
public class Pages implements Serializable {

    /**
     * Running total of page sides of one color within one Sheets.
     */
    private static final long serialVersionUID =8084531341495455438L;
    private final PageColor color;
    private int count;

    /**
     * Pages constructor
     *
     * @param color page color
     */
    public Pages(PageColor color) {
        // Defaults to a count of 1.
        this(color,1);
    }

    /**
     * Pages constructor
     *
     * @param color page color
     * @param count pages count
     */
    public Pages(PageColor color, int count) {
        this.color=color;
        this.count=count;
    }

    /**
     * add pages
     *
     * @param pagesCount pages count
     */
    public void addPages(int pagesCount) {
        // The value is added without any bounds check, so a negative argument lowers the total.
        count+=pagesCount;
    }

    /**
     * return page color
     *
     * @return page color
     */
    public PageColor getColor() {
        return(color);
    }

    /**
     * return count of pages with similarity attributes
     *
     * @return count of pages
     */
    public int getCount() {
        return(count);
    }

    public String toString() {
        return new StringBuffer().append("Pages [").append("color=").append(color).append(", count=").append(count).append("]").toString();
    }

    /**
     * count is mutable and part of both equals and hashCode. Calling addPages changes both.
     */
    public boolean equals(Object o) {
        if (this==o) {
            return true;
        } else if (o==null||getClass()!=o.getClass()) {
            return false;
        }

        Pages pages =(Pages)o;

        if (count!=pages.count) {
            return false;
        }
        return color!=null ? color.equals(pages.color) : pages.color==null;
    }

    public int hashCode() {
        int result;
        result=(color!=null ? color.hashCode() : 0);
        result=31*result+count;
        return result;
    }
}
