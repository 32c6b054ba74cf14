package com.bridalio.safeq.accounting.entity;

import com.bridalio.safeq.accounting.entity.enums.MediaType;
import com.bridalio.safeq.accounting.entity.enums.PaperSize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * represents sheets with attributes like: paper format, media type, ...
 *
 */

public class Sheets implements Serializable {

    /**
     * Groups the pages of one paper size and media type. Pages are kept per color, and front and
     * back sides are counted separately to derive the sheet count.
     */
    private static final long serialVersionUID =5855363794956649548L;

    private final PaperSize paperFormat;
    private final List pages;
    private final MediaType mediaType;
    private int frontPageCount=0;
    private int backPageCount=0;

    /**
     * Sheets constructor
     *
     * @param paperFormat page size
     * @param mediaType media type
     */
    public Sheets(PaperSize paperFormat, MediaType mediaType) {
        this.paperFormat=paperFormat;
        this.pages=new ArrayList();
        this.mediaType=mediaType;
    }

    /**
     * add page with same similarity
     *
     * @param detectedPage detected page
     */
    public void addPage(DetectedPage detectedPage) {
        Pages pagesInstance;

        // Only null is rejected here. Filtering counts of 0 or less happens in
        // AccountedJob.addPage.
        if (detectedPage!=null) {
            pagesInstance=findRelevantPage(detectedPage);
            if (pagesInstance==null) {
                // A new color starts with the detected count rather than 1, so it is not counted
                // twice.
                pagesInstance=new Pages(detectedPage.getColor(),detectedPage.getCount());
                pages.add(pagesInstance);
            } else {
                pagesInstance.addPages(detectedPage.getCount());
            }
            // Every page updates the front and back totals, whether or not its color was already
            // known.
            resolveDuplexPages(detectedPage);
        }
    }

    /**
     * find out if this Sheets are of the same type as <code>paperSize</code> and <code>mediaType</code>
     *
     * @param paperSize paper size
     * @param mediaType media type
     * @return true for same type, false not same type
     */
    public boolean ofType(PaperSize paperSize, MediaType mediaType) {
        // This sheet's own paperFormat and mediaType must be non-null. A null argument simply
        // gives false.
        return(paperFormat.equals(paperSize)&&this.mediaType.equals(mediaType));
    }

    public int getSheetCount() {
        // In duplex, each back side shares a sheet with a front side. For example, 5 front sides
        // and 3 back sides give 5 sheets, not 8.
        return Math.max(frontPageCount, backPageCount);
    }

    /**
     * evaluate duplex pages
     *
     * @param detectedPage detected pages
     */
    private void resolveDuplexPages(DetectedPage detectedPage) {

        if (detectedPage.isFront()) {
            frontPageCount+=detectedPage.getCount();
        } else {
            backPageCount+=detectedPage.getCount();
        }
    }

    /**
     * try to find Pages instance for page.
     *
     * @param detectedPage detected page
     * @return may return null or relevant Page
     */
    private Pages findRelevantPage(DetectedPage detectedPage) {
        Iterator iterator;

        for (iterator=pages.iterator(); iterator.hasNext();) {
            Pages pagesInstance=(Pages)iterator.next();

            // Only color is matched, so the front and back sides of the same color add to one
            // Pages entry.
            if (pagesInstance.getColor().equals(detectedPage.getColor())) {
                return(pagesInstance);
            }
        }

        return(null);
    }

    /**
     * return page format
     *
     * @return format
     */
    public PaperSize getPaperFormat() {
        return(paperFormat);
    }

    /**
     * return list of pages
     *
     * @return pages
     */
    public List getPages() {
        // This returns the internal list itself, not a copy.
        return(pages);
    }

    /**
     * get media type
     *
     * @return media type
     */
    public MediaType getMediaType() {
        return(mediaType);
    }

    public String toString() {
        return new StringBuffer().append("Sheets [").append("paperFormat=").append(paperFormat.toString()).append(", pages count=").append(pages.size()).append("(").append(frontPageCount).append("/").append(backPageCount).append(")").append(", sheet count=").append(getSheetCount()).append(", media type=").append(mediaType).append("]").toString();
    }

    /**
     * The counts and the pages list all change as pages are added, so equality and hash change
     * over the object's life.
     */
    public boolean equals(Object o) {
        if (this==o) {
            return true;
        }
        if (o==null||getClass()!=o.getClass()) {
            return false;
        }

        Sheets sheets =(Sheets)o;

        if (frontPageCount!=sheets.frontPageCount) {
            return false;
        }
        if (backPageCount!=sheets.backPageCount) {
            return false;
        }
        if (paperFormat!=null ? !paperFormat.equals(sheets.paperFormat) : sheets.paperFormat!=null) {
            return false;
        }
        if (pages!=null ? !pages.equals(sheets.pages) : sheets.pages!=null) {
            return false;
        }
        return mediaType!=null ? mediaType.equals(sheets.mediaType) : sheets.mediaType==null;

    }

    public int hashCode() {
        int result;
        result=(paperFormat!=null ? paperFormat.hashCode() : 0);
        result=31*result+(pages!=null ? pages.hashCode() : 0);
        result=31*result+(mediaType!=null ? mediaType.hashCode() : 0);
        result=31*result+frontPageCount;
        result=31*result+backPageCount;
        return result;
    }
}
