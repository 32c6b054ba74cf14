package com.bridalio.safeq.print.entity;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Represents objects of {@link PrintResult} enum.
 */
public final class PrintResult {

    /**
     * The print job was printed.
     */
    public static final PrintResult PRINTED = new PrintResult(0, "printed");
    /**
     * The device is not ready to accept the print job.
     */
    public static final PrintResult DEVICE_NOT_READY = new PrintResult(1, "device_not_ready");
    /**
     * There are not sufficient funds on the user account to perform printing.
     */
    public static final PrintResult INSUFFICIENT_BALANCE = new PrintResult(2, "insufficient_balance");
    /**
     * Unmodifiable list of values.
     */
    private static final List VALUES = Collections.unmodifiableList(
                Arrays.asList(new PrintResult[] {
            PRINTED,
            DEVICE_NOT_READY,
            INSUFFICIENT_BALANCE
        })
    );
    private final int value;
    private final String name;

    /**
     * The constructor is public, so instances other than the three constants can exist. equals
     * therefore compares value and name rather than identity.
     */
    public PrintResult(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Returns enum from a value it has.
     *
     * @param value value to find the correct item, identified by {@code getValue()} method.
     * @return PrintResult instance with a matching value.
     * @throws IllegalStateException if the value is not represented by any enum item.
     */
    public static PrintResult findByValue(int value) {
        // Matches on the number only and ignores the name. Only the three listed constants can
        // ever be returned.
        for (Iterator it = VALUES.iterator(); it.hasNext();) {
            final PrintResult item = (PrintResult) it.next();
            if (item.getValue() == value) {
                return item;
            }
        }
        // An unknown number is an error, not a null result, so callers must expect
        // IllegalStateException.
        throw new IllegalStateException(
            new StringBuffer().append("Unknown value [").append(value)
                                .append("] for PrintResult enum.")
                                .toString()
        );
    }
    /**
     * @return int value of the enum.
     */
    public int getValue() {
        return value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof PrintResult)) {
            return false;
        }
        
        final PrintResult objEnum = (PrintResult) obj;
        return objEnum.value == this.value && objEnum.name.equals(this.name);
    }
    public int hashCode() {
        // Uses the same two fields as equals, so equal instances always share a hash code.
        return 36 * value + name.hashCode();
    }

    public String toString() {
        return name;
    }

}
