/*
 * Keeps one DeviceActivityNotificator for copier, scanner and printer listeners, and runs a single
 * SnmpDeviceActivityChecker thread only while at least one listener of any kind is registered.
 * Each add method registers with the notificator and then calls evalStartChecker; each remove
 * method unregisters and then calls evalStopChecker. All six are synchronized on this provider, so
 * deciding whether to start or stop the thread cannot interleave with another change to the
 * listeners. The checker reads its SNMP community and thread group from ConfigFacade when it is
 * started, and reports states back through the same notificator the listeners live in.
 */
package eu.bridalio.activity.snmp;

import eu.bridalio.activity.CopierActivityListener;
import eu.bridalio.activity.DeviceActivityNotificator;
import eu.bridalio.activity.DeviceActivityProvider;
import eu.bridalio.activity.PrinterActivityListener;
import eu.bridalio.activity.ScannerActivityListener;
import eu.bridalio.config.ConfigFacade;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

public class PollingDeviceActivityProvider implements DeviceActivityProvider {

    private static final Log log = LoggerFactory.getLogger("DeviceActivity");

    private final DeviceActivityNotificator notificator;

    private final ConfigFacade config;

    /**
     * Null while no checker runs; a stopped thread is discarded and a new one built on the next
     * start, because a Thread cannot be started twice.
     */
    private SnmpDeviceActivityChecker checker;

    {
        // Built in an instance initializer, so it exists before the constructor body runs and is
        // shared with every checker this provider creates.
        notificator = new DeviceActivityNotificator();
    }

    public PollingDeviceActivityProvider(final ConfigFacade conf) {
        this.config = conf;
    }

    public synchronized void addCopierActivityListener(final CopierActivityListener listener) {
        log.trace("Copier activity listener added: " + listener);
        notificator.addCopierActivityListener(listener);
        evalStartChecker();
    }

    public synchronized void addScannerActivityListener(final ScannerActivityListener listener) {
        log.trace("Scanner activity listener added: " + listener);
        this.notificator.addScannerActivityListener(listener);
        evalStartChecker();
    }

    public synchronized void addPrinterActivityListener(final PrinterActivityListener listener) {
        log.trace("Printer activity listener added: " + listener);
        this.notificator.addPrinterActivityListener(listener);
        evalStartChecker();
    }

    public synchronized void removeScannerActivityListener(final ScannerActivityListener listener) {
        log.trace("Scanner activity listener removed: " + listener);
        this.notificator.removeScannerActivityListener(listener);
        evalStopChecker();
    }

    public synchronized void removeCopierActivityListener(final CopierActivityListener listener) {
        log.trace("Copier activity listener removed: " + listener);
        this.notificator.removeCopierActivityListener(listener);
        evalStopChecker();
    }

    public synchronized void removePrinterActivityListener(final PrinterActivityListener listener) {
        log.trace("Printer activity listener removed: " + listener);
        notificator.removePrinterActivityListener(listener);
        evalStopChecker();
    }

    private void evalStartChecker() {
        // The null test keeps a second add from starting a second polling thread while one is
        // already running.
        if (checker == null && getDeviceActivityListenerCount() > 0) {
            log.debug("Listener just added. Starting SNMP device activity checker.");
            // Community and thread group are read now rather than at construction, so a checker
            // started after a config change uses the current community.
            checker = new SnmpDeviceActivityChecker(config.getConfigData().getSnmpCommunity(),
                    config.getThreadGroup(), notificator);
            checker.start();
        }
    }

    private void evalStopChecker() {
        if (checker != null && getDeviceActivityListenerCount() == 0) {
            log.debug("No listener available. Stopping SNMP device activity checker.");
            // The finally clears the field even if interrupt throws, so a later add can still
            // start a fresh checker.
            try {
                checker.interrupt();
            } finally {
                checker = null;
            }
        }
    }

    /**
     * Sum over all three kinds: the checker stays alive if any single copier, scanner or printer
     * listener remains.
     */
    private int getDeviceActivityListenerCount() {
        return notificator.getCopyActivityListenerCount() +
                notificator.getPrintActivityListenerCount() +
                notificator.getScanActivityListenerCount();
    }
}
