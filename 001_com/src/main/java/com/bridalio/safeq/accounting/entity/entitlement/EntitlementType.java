/*
 * Implements a fixed set of three entitlement kinds as a class-based enumeration. The private
 * constructor limits instances to the PAYMENT, QUOTA and NONE constants, each with a numeric
 * ordinal and a display name. valueOf maps an ordinal back to its constant by scanning VALUES, so
 * any new constant must also be added to that list.
 */
package com.bridalio.safeq.accounting.entity.entitlement;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class EntitlementType {
    public final static EntitlementType PAYMENT = new EntitlementType(0, "Payment");
    public final static EntitlementType QUOTA   = new EntitlementType(1, "Quota");
    public final static EntitlementType NONE    = new EntitlementType(2, "None");

    private static final List VALUES = Collections.unmodifiableList(Arrays.asList(new EntitlementType[]{PAYMENT, QUOTA, NONE}));

    private final int ordinal;
    private final String name;

    private EntitlementType(int number, String name) {
        this.ordinal = number;
        this.name = name;
    }

    /**
     * Scans the three constants in order. An ordinal outside 0 to 2, such as 3, throws
     * IllegalArgumentException instead of returning null.
     */
    public static EntitlementType valueOf(int ordinal) {
        Iterator iterator = VALUES.iterator();

        while(iterator.hasNext()) {
            EntitlementType type = (EntitlementType)iterator.next();
            if(ordinal == type.ordinal) {
                return type;
            }
        }

        throw new IllegalArgumentException(new StringBuffer().append("Cannot parse into an element of JobType : '").append(ordinal).append("'").toString());
    }

    public int getValue() {
        return this.ordinal;
    }

    public String toString() {
        return this.name;
    }

    /**
     * Equality needs the same class, ordinal and name. Since only the three constants can be
     * built, two equal values are always the same constant.
     */
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(o != null && this.getClass() == o.getClass()) {
            EntitlementType that = (EntitlementType)o;
            if(this.ordinal != that.ordinal) {
                return false;
            } else {
                return this.name != null?this.name.equals(that.name):that.name == null;
            }
        } else {
            return false;
        }
    }

    /**
     * Combines the ordinal and the name hash with multiplier 49, which agrees with equals because
     * equal constants share both fields.
     */
    public int hashCode() {
        int result = this.ordinal;
        result = 49 * result + (this.name != null?this.name.hashCode():0);
        return result;
    }
}
