package com.bridalio.safeq.copy.strategy;

import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;

/**
 * A component capable of determining appropriate dynamic credit reservation
 * step size.
 */
public interface ReservationStepComposer {

  /**
   * Returns appropriate amount of dynamic credit reservation increase.
   *
   * @param jobPrice Latest calculated job price.
   * @return Size of one dynamic credit reservation step.
   */
  TransactionAmount getReservationStep(final TransactionAmount jobPrice);
}
