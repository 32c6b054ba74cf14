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

    private SnmpDeviceActivityChecker checker;

    {
        notificator = new DeviceActivityNotificator();
    }

    public PollingDeviceActivityProvider(final ConfigFacade conf) {
        this.config = conf;
    }

    public synchronized void addCopierActivityListener(final CopierActivityListener list) {
        log.trace("Copier activity listener added: " + list);
        notificator.addCopierActivityListener(list);
        evalStartChecker();
    }

    public synchronized void addScannerActivityListener(final ScannerActivityListener list) {
        log.trace("Scanner activity listener added: " + list);
        this.notificator.addScannerActivityListener(list);
        evalStartChecker();
    }

    public synchronized void addPrinterActivityListener(final PrinterActivityListener list) {
        log.trace("Printer activity listener added: " + list);
        this.notificator.addPrinterActivityListener(list);
        evalStartChecker();
    }

    public synchronized void removeScannerActivityListener(final ScannerActivityListener list) {
        log.trace("Scanner activity listener removed: " + list);
        this.notificator.removeScannerActivityListener(list);
        evalStopChecker();
    }

    public synchronized void removeCopierActivityListener(final CopierActivityListener list) {
        log.trace("Copier activity listener removed: " + list);
        this.notificator.removeCopierActivityListener(list);
        evalStopChecker();
    }

    public synchronized void removePrinterActivityListener(final PrinterActivityListener list) {
        log.trace("Printer activity listener removed: " + list);
        notificator.removePrinterActivityListener(list);
        evalStopChecker();
    }

    private void evalStartChecker() {
        if (checker == null && getDeviceActivityListenerCount() > 0) {
            log.debug("Listener just added. Starting SNMP device activity checker.");
            checker = new SnmpDeviceActivityChecker(config.getConfigData().getSnmpCommunity(),
                    config.getThreadGroup(), notificator);
            checker.start();
        }
    }

    private void evalStopChecker() {
        if (checker != null && getDeviceActivityListenerCount() == 0) {
            log.debug("No listener available. Stopping SNMP device activity checker.");
            try {
                checker.interrupt();
            } finally {
                checker = null;
            }
        }
    }

    private int getDeviceActivityListenerCount() {
        return notificator.getCopyActivityListenerCount() +
                notificator.getPrintActivityListenerCount() +
                notificator.getScanActivityListenerCount();
    }
}
