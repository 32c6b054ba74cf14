package com.bridalio.safeq.copy.strategy;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.copy.charging.CreditReservationFailedException;

/**
 * This interface provides ability to
 * make reservations and increase them.
 *
 */
public interface CopyReservationHandler {

  /**
   * Makes first reservation according to implemented strategy.
   * @param operationId Operation Id guid
   * @return Transaction ID of given reservation
   * @throws CreditReservationFailedException When reservation fail for some reason.
   * @throws CommunicatorException When problem with communication occur.
   */
  String makeFirstReservation(final String operationId) throws CreditReservationFailedException, CommunicatorException;

  /**
   * Checks copy charging.
   *
   * @throws CreditReservationFailedException When reservation fail for some reason.
   * @throws CommunicatorException When problem with communication occur.
   */
  void checkCopyCharging() throws CreditReservationFailedException, CommunicatorException;

  /**
   * Notifies the handler about a detected copy job.
   *
   * @param accountedJob detected copy job
   */
  void notifyAccountedJob(final AccountedJob accountedJob);
}
