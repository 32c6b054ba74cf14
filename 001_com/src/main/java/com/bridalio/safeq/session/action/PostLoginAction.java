/*
 * Runs the steps that follow a login. It checks the device status that DeviceStatusService
 * recorded and, if printAll was requested and the device looks usable, prints all of the user's
 * waiting jobs. The status check runs first because it can clear printAll and so cancel the print.
 * Any exception from either step is caught and logged instead of being passed to the caller.
 */
package com.bridalio.safeq.session.action;

import com.bridalio.safeq.session.SessionPool;
import com.bridalio.safeq.session.TerminalSession;
import com.bridalio.safeq.session.service.DeviceStatusService;
import com.bridalio.safeq.ui.event.ErrorEvent;
import com.bridalio.terminal.services.devicestatus.DeviceStatus;
import com.bridalio.terminal.services.devicestatus.PrinterStatus;

import eu.bridalio.ModuleEventDispatcher;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

public class PostLoginAction implements Runnable {

    private final Log log = LoggerFactory.getLogger(this);

    private final SessionPool sessionPool;
    private final ModuleEventDispatcher dispatcher;

    /**
     * Not final because checkDeviceStatus sets it to false to cancel the bulk print for this run.
     */
    private boolean printAll;

    public PostLoginAction(SessionPool sessionPool, ModuleEventDispatcher dispatcher, boolean printAll) {
        this.sessionPool = sessionPool;
        this.dispatcher = dispatcher;
        this.printAll = printAll;
    }

    public void run() {
        try {
            log.info("Post-authentication actions started...");
            checkDeviceStatus();

            if (printAll) {
                printAllWaitingJobs();
            }
            log.info("Post authentication action finished.");
        } catch (Exception e) {
            log.error("Unexpected error has been detected during post-authentication.", e);
        }
    }

    private void printAllWaitingJobs() {
        // Expects a TerminalSession to be registered. If none is, or its printing provider is
        // null, the resulting exception is caught and logged in run.
        TerminalSession terminalSession = (TerminalSession) sessionPool.getService(TerminalSession.class);
        if (terminalSession.getUser().canPrint()) {
            log.info("Printing all jobs from waiting folder.");
            terminalSession.getPrinting().printAllWaiting();
        }
    }

    private void checkDeviceStatus() {
        DeviceStatusService deviceStatusService = (DeviceStatusService) sessionPool.getService(DeviceStatusService.class);
        // When no DeviceStatusService is registered, the check is skipped and printing goes ahead.
        // A null status, which DeviceStatusService leaves behind when its query failed, is handled
        // like a printer that is not ready.
        if (deviceStatusService != null) {
            DeviceStatus deviceStatus = deviceStatusService.getDeviceStatus();
            if (deviceStatus == null) {
                log.warn("The device status cannot be detected. Please make sure all paper trays and feeders are closed and equipped with paper.");
                dispatcher.dispatch(new ErrorEvent("txtDevBadState", false));
                printAll = false; // prevent printing
            } else if (PrinterStatus.NOT_READY.equals(deviceStatus.getPrinterStatus())) {
                log.warn("The printer is not ready. Please make sure all paper trays and feeders are closed and equipped with paper.");
                dispatcher.dispatch(new ErrorEvent("txtDeviceIsNotReady", false));
                printAll = false; // prevent printing
            }
        }
    }
}
