/*
 * Background thread that binds an SnmpReader, then once per STATE_CHECK_INTERVAL reads copier,
 * scanner and printer state and passes each to the notificator. A state is read only when the
 * notificator has a listener for it; kinds that are not read, or whose read fails, are passed on
 * as null. The thread ends through the overridden interrupt, which disconnects the reader and sets
 * the interrupt flag that the loop checks on each pass. If binding fails, the thread sets its own
 * flag, so the loop never runs and only the termination message is logged.
 */
package eu.bridalio.activity.snmp;

import eu.bridalio.activity.CopierState;
import eu.bridalio.activity.DeviceActivityNotificator;
import eu.bridalio.activity.PrinterState;
import eu.bridalio.activity.ScannerState;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;
import eu.bridalio.net.snmp.SnmpCommunicationException;
import eu.bridalio.net.snmp.SnmpReader;

/** A thread that polls SNMP data via interval and notifies of their changes  via {@link DeviceActivityNotificator}.
 */
class SnmpDeviceActivityChecker extends Thread {

    private final Log log = LoggerFactory.getLogger(this);

    private static final long STATE_CHECK_INTERVAL = 1000L;

    private static final int MAX_CONN_ATTEMPTS = 3;

    private final DeviceActivityNotificator notificator;

    private final SnmpReader snmpReader;

    /**
     * @param snmpCommunity community string
     * @param notificator
     */
    public SnmpDeviceActivityChecker(
            final String snmpCommunity,
            final ThreadGroup threadGroup,
            final DeviceActivityNotificator notificator) {

        // Runs in the thread group handed over by the provider, named "DevActivityCheck".
        super(threadGroup, "DevActivityCheck");
        this.notificator = notificator;
        this.snmpReader = new SnmpReader(snmpCommunity);
    }

    @Override
    public void run() {

        log.info("Starting device activity checker with SNMP community ");

        //bind to SNMP port
        try {
            // Tries to bind up to MAX_CONN_ATTEMPTS times before giving up.
            snmpReader.connect(MAX_CONN_ATTEMPTS);
        } catch (SnmpCommunicationException e) {
            log.error("Unable to bind the SNMP reader to the local interface", e);
            // super.interrupt only sets the flag, skipping the override's disconnect and log; the
            // while condition below then stops the loop before its first pass.
            super.interrupt();
        } catch (InterruptedException e) {
            log.error("Interrupted while attempting to bind the SNMP reader to the local interface", e);
            super.interrupt();
        }

        try {
            final SnmpStateReader oidReader = new SnmpStateReader(snmpReader);
            while (!this.isInterrupted()) {

                CopierState copyState = null;
                ScannerState scanState = null;
                PrinterState printState = null;
                try {
                    // Sleeping first means the first reading happens one interval after start. If
                    // the thread is interrupted, sleep throws and clears the flag, which is why
                    // the handler below sets it again.
                    Thread.sleep(STATE_CHECK_INTERVAL);

                    // The listener counts are rechecked each cycle, so a kind whose last listener
                    // was removed stops being queried on the next pass.
                    if (notificator.getCopyActivityListenerCount() > 0) {
                    	 copyState = getRicohEngCopyStatSummary(oidReader);
                     }

                    if (notificator.getScanActivityListenerCount() > 0) {
                    	  scanState = getRicohEngScannerState(oidReader);
                    }
                    
                    if (notificator.getPrintActivityListenerCount() > 0) {
                    	printState = getRicohQueJobPrtStatus(oidReader);
                    }

                    // All three notify calls run every cycle, even for kinds that were not read
                    // this time.
                    notificator.notifyCopyState(copyState);
                    notificator.notifyScanState(scanState);
                    notificator.notifyPrintState(printState);

                } catch (InterruptedException e) {
                    log.debug("Interrupted while sleeping between check cycles");
                    // Restores the flag cleared by the InterruptedException, so isInterrupted ends
                    // the loop.
                    super.interrupt();
                } catch (Exception e) {
                    // Any other exception is logged and the loop continues. If it comes from the
                    // scanner read, none of the three states is notified for that cycle.
                    log.error("Unexpected error", e);
                }
            }
        } finally {
            log.info("Terminated device activity checker ");
        }
    }

    @Override
    public void interrupt() {
        log.debug("Interrupted DeviceActivityChecker");
        // Disconnects before setting the flag.
        this.snmpReader.disconnect();
        super.interrupt();
    }

  
	/**
	 * Returns null, logging only at trace level, when the SNMP read fails or throws
	 * NullPointerException, so one failed read yields a null copier state for that cycle.
	 */
	private CopierState getRicohEngCopyStatSummary(final SnmpStateReader oidReader) {

		CopierState copyState = null;
		try {
			copyState = oidReader.getRicohEngCopyStatSummary();
		} catch (SnmpCommunicationException e) {
			log.trace("Error while reading SNMP state RicohEngCopyStatSummary",
					e);
		} catch (NullPointerException e) {
			log.trace(
					"Packet was not received when reading RicohEngCopyStatSummary",
					e);
		}
		return copyState;
	}
	
	private PrinterState getRicohQueJobPrtStatus(final SnmpStateReader oidReader) {

		PrinterState printerState = null;
		try {
			printerState = oidReader.getRicohQueJobPrtStatus();
		} catch (SnmpCommunicationException e) {
			log.trace("Error while reading SNMP state RicohQueJobPrtStatus", e);
		} catch (NullPointerException e) {
			log.trace(
					"Packet was not received when reading RicohQueJobPrtStatus",
					e);
		}
		return printerState;
	}
	
	private ScannerState getRicohEngScannerState(final SnmpStateReader oidReader) {

		// Unlike the other two readers, this has no catch, so any exception goes to run's catch
		// (Exception) and skips the cycle's notifications.
		return oidReader.getScannerState();
	}

}
