/*
 * Carries per-user entitlement settings: the current balance, whether a separate payment account
 * exists, and two minimal copy reservation step amounts, a general one and a bw one. The values
 * are fixed at construction and are read back through getters.
 */
package com.bridalio.safeq.accounting.entity.entitlement;

public class EntitlementSettings {

    /** user balance */
    private Balance userBalance;
    /** true if user has separate payment account */
    private boolean hasEntitlement;
    /** min copy reservation step */
    private TransactionAmount copyReservationStep;
    /** min copy bw reservation step */
    private TransactionAmount copyBwReservationStep;

    /**
     * Stores the arguments as given, without null checks or copies. There is no setter, so each
     * settings object keeps these references for its lifetime.
     */
    public EntitlementSettings(Balance userBalance, boolean hasEntitlement,
            TransactionAmount copyReservationStep, TransactionAmount copyBwReservationStep) {
        this.userBalance = userBalance;
        this.hasEntitlement = hasEntitlement;
        this.copyReservationStep = copyReservationStep;
        this.copyBwReservationStep = copyBwReservationStep;
    }

    public TransactionAmount getCopyReservationStep() {
        return copyReservationStep;
    }

    public TransactionAmount getCopyBwReservationStep() {
        return copyBwReservationStep;
    }

    public Balance getUserBalance() {
        return userBalance;
    }

    public boolean hasEntitlementAccount() {
        return hasEntitlement;
    }

    /**
     * Log output labels the balance as userCreditBalance inside UserPaymentSettings, so searches
     * in logs must use those labels rather than the field names.
     */
    @Override
    public String toString() {
        return new StringBuffer().append("UserPaymentSettings{")
                .append("userCreditBalance: [").append(userBalance).append("]")
                .append(", hasEntitlementAccount: [").append(hasEntitlement).append("]")
                .append(", copyReservationStep: [").append(copyReservationStep).append("]")
                .append(", copyBwReservationStep: [").append(copyBwReservationStep).append("]")
                .append('}')
                .toString();
    }
}
