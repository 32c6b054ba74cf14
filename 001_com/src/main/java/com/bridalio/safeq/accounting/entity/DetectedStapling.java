/*
 * Records how many staples were detected as an immutable count. AccountedJob keeps it only when
 * the count is positive, and reports only whether any were kept.
 */
package com.bridalio.safeq.accounting.entity;

import java.io.Serializable;

/**
 * staplings detected on page
 *
 *
 */
public class DetectedStapling implements Serializable {

    private static final long serialVersionUID=-1451952164068475759L;

    private final int stapleCount;

    public DetectedStapling(int stapleCount) {
        this.stapleCount=stapleCount;
    }

    public int getCount() {
        return stapleCount;
    }

    public boolean equals(Object o) {
        if (this==o) {
            return true;
        }
        if (o==null||getClass()!=o.getClass()) {
            return false;
        }

        DetectedStapling that=(DetectedStapling)o;

        if (stapleCount!=that.stapleCount) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Seeds the hash with 31 times the class's hash and adds the count, so equal counts give
        // equal hashes.
        int result=31*DetectedStapling.class.hashCode();
        result+=stapleCount;
        return result;
    }

    public String toString() {
        return new StringBuffer().append("DetectedStapling{").append("stapleCount: [").append(stapleCount).append("]").append('}').toString();
    }
}
