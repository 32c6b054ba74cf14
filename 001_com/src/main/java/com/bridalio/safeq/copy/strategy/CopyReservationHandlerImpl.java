package com.bridalio.safeq.copy.strategy;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.entity.entitlement.EntitlementType;
import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;
import com.bridalio.safeq.communication.CreditServiceCommunicator;
import com.bridalio.safeq.communication.entity.CopyReservationRequest;
import com.bridalio.safeq.communication.entity.CopyReservationResult;
import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.copy.charging.CopyJobStartEvent;
import com.bridalio.safeq.copy.charging.CreditReservationFailedException;
import com.bridalio.safeq.util.StaticLocker;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

/**
 * This handler is responsible for making reservations
 * according to given reservation strategy.
 *
 */
public class CopyReservationHandlerImpl implements CopyReservationHandler {

  private final Log log = LoggerFactory.getLogger(this);

  /** Communicator that is used for communication with remote CreditService. */
  private final CreditServiceCommunicator communicator;

  /** Username owning the copy job under observation. */
  private final String username;

  /**
   * Amount of credit reserved in one step of dynamic reservation.
   */
  private final TransactionAmount reservationStep;

  /** Returns step of credit increase that will be reserved. */
  private final ReservationStepComposer reservationStepComposer;

  /** Type of entitlement that is subject to charging. */
  private final EntitlementType entitlementType;

  /** Calculated cost of given copy job */
  private volatile TransactionAmount totalPrice = null;

  /** Currently reserved amount. */
  private volatile TransactionAmount reserve = null;

  /** Copy job event being currently processed. */
  private volatile AccountedJob copyJob = null;

  /** ID of reservation transaction. */
  private String transactionId;

  /**
   * Creates new instance of CopyReservationHandler.
   *
   * @param startEvent information about stared copy job
   * @throws CommunicatorException reservation failed
   * @throws CreditReservationFailedException reservation failed
   */
  public CopyReservationHandlerImpl(final CopyJobStartEvent startEvent) throws CommunicatorException, CreditReservationFailedException {
    this.username = startEvent.getUsername();
    log.debug(new StringBuffer().append("Creating CopyReservationHandlerImpl for [").append(username).append("]").toString());

    reservationStep = startEvent.getBasicReservationAmount();
    communicator = startEvent.getCommunicator();
    entitlementType = startEvent.getEntitlementType();
    // A new composer per handler, because the composer remembers the last job price and that state
    // must not be shared between copy jobs.
    reservationStepComposer = new DynamicReservationStepComposer();
  }

  @Override
  public String makeFirstReservation(final String operationId) throws CreditReservationFailedException, CommunicatorException {
    // This is the lock the charging thread holds around checkCopyCharging. transactionId is not
    // volatile, so its visibility to that thread relies on this lock.
    synchronized (StaticLocker.lock) {
      log.info(new StringBuffer().append("Performing initial reservation for user [").append(username)
          .append("] with step [").append(reservationStep).append("]").toString());
      final CopyReservationResult result = requestCopyReservation(operationId);
      // Throws before reserve is assigned. After a failed first reservation, reserve stays null,
      // and checkCopyCharging throws IllegalStateException.
      validate(result);

      reserve = result.getReservedAmount();
      transactionId = result.getTransactionId();
      log.info(new StringBuffer().append("Reservation for user [").append(username)
          .append("] was successful with transaction id [").append(transactionId)
          .append("] and reservation step [").append(reservationStep).append("]").toString());

      return transactionId;
    }
  }

  /** {@inheritDoc} */
  @Override
  public void checkCopyCharging() throws CreditReservationFailedException, CommunicatorException {
    // makeFirstReservation must succeed before any check.
    if (reserve == null) {
      throw new IllegalStateException("Initial amount is not reserved.");
    }
    if (copyJob != null) {
      estimateCopyJob();
    }
    if (shouldIncreaseReservation()) {
      tryIncreaseReservation();
    }
  }

  /** {@inheritDoc} */
  @Override
  public void notifyAccountedJob(final AccountedJob accountedJob) {
    this.copyJob = accountedJob;
  }

  /**
   * Increases credit reservation according to strategy.
   *
   * @throws CreditReservationFailedException when reservation increase failed
   * @throws CommunicatorException when communication problem occurs
   */
  private void tryIncreaseReservation() throws CreditReservationFailedException, CommunicatorException {
    log.debug(new StringBuffer().append("Trying to increase reservation for user [").append(username)
        .append("] currently reserved: [").append(reserve).append("] with reservation step [")
        .append(reservationStep).append("]").toString());
    final CopyReservationResult result = requestReservationIncrease();
    validate(result);
    // Adds the amount the server reports as reserved, not the amount requested.
    reserve = reserve.add(result.getReservedAmount());
    log.debug(new StringBuffer().append("Reservation for user [").append(username)
        .append("] succeeded. Current reservation is [").append(reserve).append("]").toString());
  }

  /**
   * Makes copy reservation at the beginning of job.
   *
   * @param operationId of the reservation
   * @return reservation result data
   * @throws CommunicationException when communication problem occurs
   * @throws RemoteServerException when connected service reports error
   * @throws SerializationException could not serialize message
   */
  private CopyReservationResult requestCopyReservation(final String operationId)
    throws CommunicationException, RemoteServerException, SerializationException {
    final CopyReservationRequest request = new CopyReservationRequest(operationId, reservationStep);
    return communicator.reserveCopy(username, request);
  }

  /**
   * Increases copy reservation according to the current strategy.
   *
   * @return copy reservation result
   * @throws CommunicationException when communication problem occurs.
   * @throws RemoteServerException when connected service reports error
   * @throws SerializationException could not serialize message
   */
  private CopyReservationResult requestReservationIncrease()
    throws CommunicationException, RemoteServerException, SerializationException {
    // The first increase asks for the whole estimated price, and later increases ask only for the
    // growth. Example: the first reservation is 5 and the estimate is 12, so the request is 12
    // and, if fully granted, reserve becomes 17. If the estimate then reaches 20, the request is
    // 8.
    final TransactionAmount reservationAmount = reservationStepComposer.getReservationStep(totalPrice);
    // Refers to the transaction opened by makeFirstReservation.
    final CopyReservationRequest request = new CopyReservationRequest(reservationAmount, transactionId);
    return communicator.increaseCopy(username, request);
  }

  /**
   * Handles copy reservation result.
   * It throws CreditReservationFailedException in case reservation attempt failed.
   *
   * @param result copy reservation result
   * @throws CreditReservationFailedException in case reservation failed
   */
  private void validate(final CopyReservationResult result) throws CreditReservationFailedException {
    if (!result.isSuccessful()) {
      log.debug(new StringBuffer().append("Copy entitlement reservation for user ")
        .append(username).append(" failed with status ").append(result.getStatus()).toString());
      // The status becomes the exception reason, which getLocalizedStatusMessage maps to a UI text
      // key.
      throw new CreditReservationFailedException("Copy entitlement reservation failed.", result.getStatus());
    }
  }

  /**
   * Estimates total copy job cost.
   *
   * @throws CommunicatorException when communication problem occurs
   */
  private void estimateCopyJob() throws CommunicatorException {
    totalPrice = communicator.getPriceEstimation(copyJob);
    // Cleared so each notified job is priced once. A job notified before the next check replaces
    // an unpriced earlier one.
    copyJob = null;
    log.debug(new StringBuffer().append("Copy job estimated for user [").append(username)
      .append("], totalPrice=").append(totalPrice).append(", reservation=").append(reserve).toString());
  }

  /**
   * Checks parameters if new credit reservation should be made.
   *
   * @return true - reservation should be done<br />
   *     false - no reservation need
   */
  private boolean shouldIncreaseReservation() {
    if (totalPrice == null) {
      return false; // we don't know yet price for current job
    }
    // Compared by entitlement type. An increase is requested only when the estimate is strictly
    // greater than the reserve, so an equal amount triggers none. The composer is called only
    // then, so its last price moves only on actual requests.
    return totalPrice.isGreaterThan(reserve, entitlementType);
  }
}
