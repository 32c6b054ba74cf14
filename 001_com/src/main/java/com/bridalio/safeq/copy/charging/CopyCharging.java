package com.bridalio.safeq.copy.charging;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.service.AccountingErrorHandler;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.copy.strategy.CopyReservationHandler;
import com.bridalio.safeq.scan.framework.DateTimeUtility;
import com.bridalio.safeq.util.StaticLocker;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

/**
 * This class ensures support of basic dynamic charging of copy jobs.
 *
 */
public final class CopyCharging {

    private final Log log = LoggerFactory.getLogger(this);

    /** Number of milliseconds charging thread sleeps between iterations in main loop */
    private static final int CHARGING_THREAD_SLEEP = 250;

    /** Thread that handles credit reservation */
    private final CopyChargingThread copyChargingThread;

    /** Reservation step error handler */
    private final AccountingErrorHandler errorHandler;

    /** Identification stamp of concrete object */
    private String identification =
            new StringBuffer().append("CopyCharging").append(DateTimeUtility.getRealTime().getDateTimeString()).toString();

    /** Strategy handling retrieving and increasing reservations */
    private final CopyReservationHandler reservationStrategy;

    /**
     *  Create new CopyCharging object. By creating new object, thread for reservation checking
     *  will be started.
     *
     * @param reservationStrategy strategy handling credit reservations
     * @param errorHandler reservation step error handler
     * @throws CreditReservationFailedException
     * @throws CommunicatorException
     */
    public CopyCharging(final CopyReservationHandler reservationStrategy,
                        final AccountingErrorHandler errorHandler) throws CreditReservationFailedException, CommunicatorException {
        log.debug(new StringBuffer().append("Creating new CopyCharging instance [").append(identification).append(" ]").toString());
        // The thread is created here but started only after reservationStrategy and errorHandler
        // are assigned, because run() reads both fields.
        this.copyChargingThread = new CopyChargingThread(identification);
        this.reservationStrategy = reservationStrategy;
        this.errorHandler = errorHandler;
        // Each instance starts polling when it is built and stops only on onCopyJobEnd or a
        // reservation or communication failure.
        startProcessingEvents();
    }

    /**
     * Method indicates that copy job has been detected.
     *
     * @param copyJob that has been detected
     */
    public void onCopyDetected(final AccountedJob copyJob) {
        // Only hands the job to the strategy. Pricing happens later on the charging thread, in the
        // next checkCopyCharging call.
        reservationStrategy.notifyAccountedJob(copyJob);
    }

    /**
     * Method indicates that copy job has finished.
     */
    public void onCopyJobEnd() {
        // A volatile write read by the charging thread. A check already running under the lock
        // still completes, and the thread exits at its next loop test, at most one 250 ms sleep
        // later.
        copyChargingThread.copyJobEnd = true;
    }

    /**
     * method that starts handling events listener service.
     */
    private void startProcessingEvents() {
        copyChargingThread.start();
    }

    /**
     * Copy charging thread that runs during the copy job and
     * handles credit reservation.
     */
    private class CopyChargingThread extends Thread {

        /** Flag that signalize end of copy job that is being watched */
        volatile boolean copyJobEnd = false;

        /** ID of owner of charging event */
        private String ownerIdentification;

        /**
         * Constructor
         * @param ownerIdentification ID of owner of this watcher thread
         */
        public CopyChargingThread(final String ownerIdentification) {
            this.ownerIdentification = ownerIdentification;
        }

        /**
         * This method contains main loop that handles reservations
         * during copy job.
         */
        public void run() {
            log.debug(new StringBuffer().append("Starting CopyChargingThread for [").append(ownerIdentification).append("]").toString());
            try {
                while (!copyJobEnd) { // loop while copy job is running
                    synchronized (StaticLocker.lock) {
                        // Checked again after taking StaticLocker.lock because the job may have
                        // ended while the thread waited for the lock. This avoids one more
                        // reservation check after the end.
                        if (copyJobEnd) {
                            break;
                        }
                        // The same lock guards makeFirstReservation, so periodic checks never
                        // interleave with the first reservation.
                        reservationStrategy.checkCopyCharging();
                    }

                    // Sleeps outside the lock so other holders of StaticLocker.lock are not
                    // blocked for the pause.
                    rest(CHARGING_THREAD_SLEEP); // for soft exit
                }

                log.debug(new StringBuffer().append("Stopping CopyChargingThread for [").append(ownerIdentification)
                        .append("] since copy job ended.").toString());
            } catch (CommunicatorException e) { // bad communication
                errorHandler.handleCopyError("txtTerminalServerCommunicationProblem");
                log.error("Communication error occurred when trying to make reservation.", e);
                log.debug(new StringBuffer().append("Stopping CopyChargingThread for [").append(ownerIdentification)
                        .append("] due to CommunicatorException.").toString());
            } catch (CreditReservationFailedException e) { // reservation failed
                errorHandler.handleCopyError(e.getLocalizedStatusMessage());
                log.error("Credit reservation failed.", e);
                log.debug(new StringBuffer().append("Stopping CopyChargingThread for [").append(ownerIdentification)
                        .append("] due to CreditReservationFailedException.").toString());
            }
        }

        private void rest(final long miliseconds) {
            try {
                Thread.sleep(miliseconds);
            } catch (final InterruptedException ex) {
                log.warn(new StringBuffer().append("CopyChargingThread Interrupted for [").append(ownerIdentification).append("]").toString());
                // Restores the interrupt status instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        }
    }
}
