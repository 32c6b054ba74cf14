/*
 * Describes one detection of printed pages: which side they are on, how many there are, and their
 * color, paper size and media type, all fixed at construction. AccountedJob uses paper size and
 * media type to pick the matching Sheets. Sheets then groups counts by color and totals front and
 * back counts separately.
 */
package com.bridalio.safeq.accounting.entity;

import com.bridalio.safeq.accounting.entity.enums.MediaType;
import com.bridalio.safeq.accounting.entity.enums.PageColor;
import com.bridalio.safeq.accounting.entity.enums.PaperSize;

public class DetectedPage {

    /**
     * No separate back flag is stored, so isBack is the negation of this and every page is exactly
     * one of front or back.
     */
    private final boolean isFront;
    /**
     * Not validated here. AccountedJob.addPage drops any page whose count is zero or negative.
     */
    private final int count;
    private final PageColor color;
    private final PaperSize paperSize;
    private final MediaType mediaType;

    /**
     * DetectedPage constructor
     *
     * @param isFront is front of page, or not (then is back)
     * @param count pages count
     * @param color page color
     * @param paperSize paper size
     * @param mediaType media type
     */
    public DetectedPage(boolean isFront, int count, PageColor color, PaperSize paperSize, MediaType mediaType) {
        this.isFront=isFront;
        this.count=count;
        this.color=color;
        this.paperSize=paperSize;
        this.mediaType=mediaType;
    }

    public boolean isFront() {
        return isFront;
    }

    public boolean isBack() {
        return !isFront;
    }

    public int getCount() {
        return count;
    }

    public PageColor getColor() {
        return color;
    }

    public PaperSize getPaperSize() {
        return paperSize;
    }

    public MediaType getMediaType() {
        return mediaType;
    }


    public String toString() {
        return new StringBuffer().append("DetectedPage [").append("isFront=").append(isFront).append(", count=").append(count).append(", color=").append(color).append(", size=").append(paperSize).append(", media type=").append(mediaType).append("]").toString();
    }

    public boolean equals(Object o) {
        if (this==o) {
            return true;
        }
        if (o==null||getClass()!=o.getClass()) {
            return false;
        }

        DetectedPage that=(DetectedPage)o;

        if (isFront!=that.isFront) {
            return false;
        }
        if (count!=that.count) {
            return false;
        }
        // Color, paper size and media type may be null. Two nulls compare equal, but a null
        // against a non-null does not.
        if (color!=null ? !color.equals(that.color) : that.color!=null) {
            return false;
        }
        if (paperSize!=null ? !paperSize.equals(that.paperSize) : that.paperSize!=null) {
            return false;
        }
        return mediaType!=null ? mediaType.equals(that.mediaType) : that.mediaType==null;
    }

    public int hashCode() {
        int result;
        // Uses a 31-multiplier hash over the same fields as equals, with true as 1 and null as 0.
        // For example, a front page with count 2 and all other fields null gives
        // ((1*31+2)*31*31)*31 = 983103.
        result=isFront ? 1 : 0;
        result=31*result+count;
        result=31*result+(color!=null ? color.hashCode() : 0);
        result=31*result+(paperSize!=null ? paperSize.hashCode() : 0);
        result=31*result+(mediaType!=null ? mediaType.hashCode() : 0);
        return result;
    }
}
