/*
 * Holds the outcome of a copy reservation as read-only values: the status, the amount actually
 * reserved and the transaction id. Success is decided from the status alone.
 */
package com.bridalio.safeq.communication.entity;

import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;

public class CopyReservationResult {

    private final ReservationsStatus status;

    private final TransactionAmount reservedAmount;

    private final String transactionId;

    public CopyReservationResult(ReservationsStatus status, TransactionAmount reservedAmount,String transactionId) {
        this.status = status;
        this.reservedAmount = reservedAmount;
        this.transactionId = transactionId;
    }

    public ReservationsStatus getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public TransactionAmount getReservedAmount() {
        return reservedAmount;
    }

    /**
     * Because ReservationsStatus does not override equals, this compares identity, so it is true
     * only when status is the shared OK constant and false when status is null.
     */
    public boolean isSuccessful(){
        return ReservationsStatus.OK.equals(status);
    }

    public String toString() {
        return "CopyReservationResult{" +
                "status=" + status +
                ", reservedAmount=" + reservedAmount +
                ", transactionId=" + transactionId +
                "}";
    }
}
