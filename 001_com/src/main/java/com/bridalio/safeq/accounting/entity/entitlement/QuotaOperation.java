/*
 * Defines eleven quota operation kinds as class-based enumeration constants, with ordinals 0
 * through 10 and display names. General kinds such as PRINT sit beside combined ones such as
 * PRINT_BW. Quotas looks items up with equals, so a quota kept for PRINT does not cover a request
 * listed under PRINT_BW. valueOf converts a stored ordinal back to its constant by scanning
 * VALUES.
 */
package com.bridalio.safeq.accounting.entity.entitlement;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class QuotaOperation {
    public final static QuotaOperation COLOR       = new QuotaOperation(0, "Color");
    public final static QuotaOperation BW          = new QuotaOperation(1, "BW");
    public final static QuotaOperation PRINT       = new QuotaOperation(2, "Print");
    public final static QuotaOperation COPY        = new QuotaOperation(3, "Copy");
    public final static QuotaOperation SCAN        = new QuotaOperation(4, "Scan");    
    public final static QuotaOperation COPY_BW     = new QuotaOperation(5, "CopyBW");
    public final static QuotaOperation COPY_COLOR  = new QuotaOperation(6, "CopyColor");
    public final static QuotaOperation PRINT_BW    = new QuotaOperation(7, "PrintBW");
    public final static QuotaOperation PRINT_COLOR = new QuotaOperation(8, "PrintColor");
    public final static QuotaOperation SCAN_BW     = new QuotaOperation(9, "ScanBW"); 
    public final static QuotaOperation SCAN_COLOR  = new QuotaOperation(10, "ScanColor"); 
    
    /**
     * Public, read-only and in ordinal order. A new constant that is missing from this list cannot
     * be found by valueOf.
     */
    public final static List VALUES = Collections.unmodifiableList(Arrays.asList(new QuotaOperation[] {
        COLOR,
        BW,
        PRINT,
        COPY,
        SCAN,
        COPY_BW, 
        COPY_COLOR,
        PRINT_BW, 
        PRINT_COLOR, 
        SCAN_BW, 
        SCAN_COLOR}));

    private final int ordinal;
    private final String name;

    private QuotaOperation(int number, String name) {
        this.ordinal = number;
        this.name = name;
    }

    /**
     * Scans the eleven entries one by one. An unknown ordinal such as 11 or -1 throws
     * IllegalArgumentException.
     */
    public static QuotaOperation valueOf(int ordinal) {
        Iterator iterator = VALUES.iterator();
        while(iterator.hasNext()) {
            QuotaOperation type = (QuotaOperation)iterator.next();
            if(ordinal == type.ordinal) {
                return type;
            }
        }
        throw new IllegalArgumentException(new StringBuffer()
            .append("Cannot parse into an element of JobType : '")
            .append(ordinal).append("'").toString());
    }

    public int getValue() {
        return this.ordinal;
    }

    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Requires the same class, ordinal and name, so a matching ordinal alone is not enough.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o == null || this.getClass() != o.getClass()) {
            return false;
        }
        QuotaOperation that = (QuotaOperation)o;
        if(this.ordinal != that.ordinal) {
            return false;
        }
        return this.name != null?this.name.equals(that.name):that.name == null;
    }

    /**
     * Uses 39 times the ordinal plus the name hash, which is consistent with equals because both
     * rely on the same two fields.
     */
    @Override
    public int hashCode() {
        int result = this.ordinal;
        result = 39 * result + (this.name != null?this.name.hashCode():0);
        return result;
    }
}
