package com.bridalio.safeq.copy.strategy;

import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;

/**
 * A {@link ReservationStepComposer} which increases the reservation amount only by
 * the difference of two successive job prices.
 */
public class DynamicReservationStepComposer implements ReservationStepComposer {

  /** Last calculated job price. */
  private TransactionAmount lastJobPrice;

  /**
   * {@inheritDoc}
   *
   * <p>This implementation returns:
   * <ul>
   * <li>{@code jobPrice}, if this method is called for the first time on this instance
   * <li>{@code jobPrice} - {@code lastJobPrice}, otherwise
   * </ul>
   * @param jobPrice The latest calculated job price.
   * @return Size of the reservation increase.
   */
  @Override
  public TransactionAmount getReservationStep(final TransactionAmount jobPrice) {
    final TransactionAmount result;
    // The first call returns the whole price. Later calls return the difference, for example
    // prices 8 then 11 give steps 8 then 3. Nothing prevents a zero or negative step when the
    // price does not grow.
    if (lastJobPrice == null) {
      result = jobPrice;
    } else {
      result = jobPrice.subtract(lastJobPrice);
    }
    // Stored on every call, including the first, so each step is measured from the previous
    // request.
    lastJobPrice = jobPrice;
    return result;
  }
}
