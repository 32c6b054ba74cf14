/*
 * Carries the outcome of a single reservation: ids that cannot change after construction and a
 * success flag that a caller may still change.
 */
package com.bridalio.safeq.communication.entity;

public class ReservationResult {

    private final String transactionId;

    private boolean successful;

    private final String operationId;

    /**
     * Both ids are null for results built only from a success flag.
     */
    public ReservationResult(boolean successful) {
        this(null, null, successful);
    }

    public ReservationResult(String transactionId, String operationId, boolean successful) {
        this.transactionId = transactionId;
        this.operationId = operationId;
        this.successful = successful;
    }

    /**
     * The only setter; the ids stay as they were passed to the constructor.
     */
    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getOperationId() {
        return operationId;
    }

    public String toString() {
        return "ReservationResult{" +
                "transactionId: [" + transactionId + "]" +
                ", successful: [" + successful + "]" +
                ", operationId: [" + operationId + "]" +
                '}';
    }
}
