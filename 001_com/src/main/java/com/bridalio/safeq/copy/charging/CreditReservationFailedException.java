package com.bridalio.safeq.copy.charging;

import com.bridalio.safeq.communication.entity.ReservationsStatus;

/**
 * Thrown when credit reservation fail for some reason.
 *
 */
public class CreditReservationFailedException extends Exception {

  /** Reason why reservation failed. */
  private ReservationsStatus reason;

  /**
   * Constructs an instance of {@code CreditReservationFailedException}.
   * @param reason Reason why credit reservation failed.
   */
  public CreditReservationFailedException(final ReservationsStatus reason) {
    this.reason = reason;
  }

  /**
   * Constructs an instance of {@code CreditReservationFailedException}
   * with the specified detail message.
   *
   * @param msg Detail message.
   * @param reason Reason why credit reservation failed.
   */
  public CreditReservationFailedException(final String msg, final ReservationsStatus reason) {
    super(msg);
    this.reason = reason;
  }

  /**
   * Constructs an instance of {@code CreditReservationFailedException}
   * with the specified detail message and source exception.
   *
   * @param msg The detail message.
   * @param cause The source exception.
   * @param reason Reason why credit reservation failed.
   */
  public CreditReservationFailedException(final String msg, final Throwable cause, final ReservationsStatus reason) {
    super(msg, cause);
    this.reason = reason;
  }

  /**
   * Constructs an instance of {@code CreditReservationFailedException}
   * with the specified source exception.
   *
   * @param err The source exception.
   * @param reason Reason why credit reservation failed.
   */
  public CreditReservationFailedException(final Throwable err, final ReservationsStatus reason) {
    // Only the cause is set. The message then comes from Throwable, which uses the cause's
    // toString.
    super(err);
    this.reason = reason;
  }

  /**
   * Returns reason why credit reservation failed.
   * @return Reason why reservation failed.
   */
  public ReservationsStatus getReason() {
    return reason;
  }

  /**
   * Returns status message which can be displayed in UI.
   *
   * @return status message
   */
  public String getLocalizedStatusMessage() {
    // Returns a UI text key, not display text. Comparing constant.equals(reason) means a null
    // reason does not throw. A null reason and any status not listed here map to the generic key.
    if (ReservationsStatus.INSUFFICIENT_BALANCE.equals(reason)) {
      return "txtInsufficientCredit";
    } else if (ReservationsStatus.INSUFFICIENT_QUOTA.equals(reason)) {
      return "txtInsufficientQuota";
    } else if (ReservationsStatus.PAYMENT_SYSTEM_COMMUNICATION_FAILED.equals(reason)) {
      return "txtUnableToConnectToPayment";
    } else {
      return "txtGenericPaymentProblem";
    }
  }
}
