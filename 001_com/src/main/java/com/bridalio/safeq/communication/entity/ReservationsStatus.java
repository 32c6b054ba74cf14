/*
 * Stands in for an enum: a fixed set of shared instances, each pairing a numeric code with a name,
 * built through a private constructor so no other instances are created in code. findByValue maps
 * a code read from the wire back to one of these constants.
 */
package com.bridalio.safeq.communication.entity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ReservationsStatus implements Serializable {

    private static final long serialVersionUID = 8279472546373631725L;

    public static final ReservationsStatus OK = new ReservationsStatus(0, "OK");

    public static final ReservationsStatus INSUFFICIENT_BALANCE = new ReservationsStatus(1, "InsufficientBalance");

    public static final ReservationsStatus TRANSACTION_ALREADY_EXISTS = new ReservationsStatus(2, "TransactionAlreadyExists");

    public static final ReservationsStatus PAYMENT_SYSTEM_COMMUNICATION_FAILED = new ReservationsStatus(3, "PaymentSystemCommunicationFailed");

    public static final ReservationsStatus INSUFFICIENT_QUOTA = new ReservationsStatus(4, "InsufficientQuota");

    public static final ReservationsStatus ACCOUNT_DISABLED = new ReservationsStatus(5, "AccountDisabled");

    public static final ReservationsStatus PARSER_DISABLED = new ReservationsStatus(6, "ParserDisabled");

    /**
     * The list order is not the numeric order, since INSUFFICIENT_QUOTA (4) comes last, but lookup
     * matches on the code only, so order has no effect; the list cannot be modified.
     */
    public static final List VALUES = Collections.unmodifiableList(Arrays.asList(new ReservationsStatus[]{
            OK,
            INSUFFICIENT_BALANCE,
            TRANSACTION_ALREADY_EXISTS,
            PAYMENT_SYSTEM_COMMUNICATION_FAILED,
            ACCOUNT_DISABLED,
            PARSER_DISABLED,
            INSUFFICIENT_QUOTA
    }));

    private int value;

    private String name;

    private ReservationsStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Linear scan over VALUES that returns the first constant with a matching code, for example 4
     * gives INSUFFICIENT_QUOTA; a code with no constant, such as 7, throws IllegalStateException
     * instead of returning null.
     */
    public static ReservationsStatus findByValue(int value) {
        ReservationsStatus status;
        Iterator iter = VALUES.iterator();
        while (iter.hasNext()) {
            status = (ReservationsStatus) iter.next();
            if (value == status.value) {
                return status;
            }
        }
        throw new IllegalStateException("Unknown value [" + value + "] for ReservationsStatus enum.");
    }

    /**
     * Returns the name, so OK prints as "OK".
     */
    public String toString() {
        return this.getName();
    }
}
