/*
 * Carries what a copy reservation handler needs when a copy job starts: the first reservation
 * amount, the user's name, the credit service communicator and the entitlement type.
 * CopyReservationHandlerImpl copies all four into its own fields in its constructor.
 */
package com.bridalio.safeq.copy.charging;

import com.bridalio.safeq.accounting.entity.entitlement.EntitlementType;
import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;
import com.bridalio.safeq.communication.CreditServiceCommunicator;

public class CopyJobStartEvent {

    private final TransactionAmount reservationPrice;
    private final String username;
    private final CreditServiceCommunicator communicator;
    private EntitlementType entitlementType;

    public CopyJobStartEvent(final TransactionAmount reservationPrice, final String username,
            final CreditServiceCommunicator communicator, final EntitlementType entitlementType) {
        this.reservationPrice = reservationPrice;
        this.username = username;
        this.communicator = communicator;
        this.entitlementType = entitlementType;
    }

    /**
     * The handler keeps this as its reservation step and sends it as the amount of the first
     * reservation.
     */
    public TransactionAmount getBasicReservationAmount() {
        return reservationPrice;
    }

    public String getUsername() {
        return username;
    }

    public CreditServiceCommunicator getCommunicator() {
        return communicator;
    }

    public EntitlementType getEntitlementType() {
        return entitlementType;
    }
}
