/*
 * Keeps the auto-logout timer running while the device is in use. The timer starts with the
 * session, and copier, scanner or printer activity restarts it. Listeners are added only for the
 * functions the user may use, and they are removed when the session ends. All three callbacks
 * share one timestamp and are synchronized, so a burst of activity from any device restarts the
 * timer at most once per reserve period.
 */
package com.bridalio.safeq.session.service;

import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.util.AutoTask;

import eu.bridalio.activity.CopierActivityListener;
import eu.bridalio.activity.CopierState;
import eu.bridalio.activity.DeviceActivityProvider;
import eu.bridalio.activity.PrinterActivityListener;
import eu.bridalio.activity.PrinterState;
import eu.bridalio.activity.ScannerActivityListener;
import eu.bridalio.activity.ScannerState;

/**
 * Session service providing automatic user logout.
 */
public class AutoLogoutService implements SessionService, ScannerActivityListener, CopierActivityListener,
        PrinterActivityListener {

    private final UserInfo user;

    private final AutoTask autoLogout;

    private final DeviceActivityProvider deviceActivityProvider;

    /**
     * Time in milliseconds of the last restart caused by activity. Because it starts at 0, the
     * first activity event always restarts the timer.
     */
    private long lastOccupiedState = 0;

    /**
     * Constructor.
     *
     * @param user                    currently logged user
     * @param autoLogout              auto logout task
     * @param deviceActivityProvider  device activity provider
     */
    public AutoLogoutService(UserInfo user, AutoTask autoLogout, DeviceActivityProvider deviceActivityProvider) {
        this.user = user;
        this.autoLogout = autoLogout;
        this.deviceActivityProvider = deviceActivityProvider;
    }

    public void onSessionStart() {
        autoLogout.startTimer();

        if (user.canScan()) {
            deviceActivityProvider.addScannerActivityListener(this);
        }

        if (user.canCopy()) {
            deviceActivityProvider.addCopierActivityListener(this);
        }

        if (user.canPrint()) {
            deviceActivityProvider.addPrinterActivityListener(this);
        }
    }

    public void onSessionEnd() {
        // All three listeners are removed whatever the user's rights, which covers every listener
        // onSessionStart may have added.
        deviceActivityProvider.removeScannerActivityListener(this);
        deviceActivityProvider.removeCopierActivityListener(this);
        deviceActivityProvider.removePrinterActivityListener(this);
    }

    public synchronized void onStateCopy(CopierState cState) {
        if (CopierState.OCCUPIED.equals(cState)) {
            // Repeated activations within the reserve period restart the autologout only once.
            if (System.currentTimeMillis() - lastOccupiedState > AUTO_LOGOUT_RESTART_RESERVE) {
                // Example: after a restart at 10000 ms, any activity event at 11500 ms is ignored
                // because only 1500 ms have passed. One at 12100 ms restarts the timer and becomes
                // the new reference point.
                lastOccupiedState = System.currentTimeMillis();
                autoLogout.startTimer();
            }
        }
    }

    public synchronized void onStateScan(ScannerState sState) {
        if (ScannerState.OCCUPIED.equals(sState)) {
            // Repeated activations within the reserve period restart the autologout only once.
            if (System.currentTimeMillis() - lastOccupiedState > AUTO_LOGOUT_RESTART_RESERVE) {
                lastOccupiedState = System.currentTimeMillis();
                autoLogout.startTimer();
            }
        }
    }

    public synchronized void onStatePrint(PrinterState pState) {
        if (isPrintingInProgress(pState)) {
            // the same principle as in the scanner
            if (System.currentTimeMillis() - lastOccupiedState > AUTO_LOGOUT_RESTART_RESERVE) {
                lastOccupiedState = System.currentTimeMillis();
                autoLogout.startTimer();
            }
        }
    }

    private boolean isPrintingInProgress(PrinterState pState) {
        // Every state other than COMPLETE, ABORTED and IDLE counts as printing in progress, a null
        // state included.
        return !PrinterState.COMPLETE.equals(pState) &&
               !PrinterState.ABORTED.equals(pState) &&
               !PrinterState.IDLE.equals(pState);
    }

    /**
     * In milliseconds, because it is compared with differences between System.currentTimeMillis
     * values.
     */
    private static final long AUTO_LOGOUT_RESTART_RESERVE = 2000;
}
