package com.bridalio.safeq.accounting.service;

import com.bridalio.safeq.copy.controller.DeviceController;

import eu.bridalio.logger.Logger;

/**
 * Class responsible for locking terminal device and displaying error message.
 *
 */
public class AccountingErrorHandler {

    /**
     * Identifies this class in log messages written through Logger.
     */
    private static final String SUBSYSTEM_ID = "AccountingErrorHandler";

    /**
     * Delay before the error message is shown, in milliseconds: 2 * 1000 = 2000.
     */
    private static final long WAIT_TIME = 2 * 1000;

    private final AccountingScreenController screenController = new AccountingScreenController();
    private final DeviceController deviceController;

    /**
     * Constructor.
     * @param deviceController controller used to lock the device
     */
    public AccountingErrorHandler(DeviceController deviceController) {
        this.deviceController = deviceController;
    }

    /**
     * Handles copy error with specified reason, locks the device and shows error message according to specified reason.
     * @param reason reason of the copy error
     */
    public void handleCopyError(final String reason) {
        // The lock happens on the calling thread, so the device is locked before this method
        // returns.
        deviceController.lockDevice();
        // The delay runs on a separate thread so the caller is not blocked for the wait time.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(WAIT_TIME);
                } catch (InterruptedException e) {
                    Logger.writeMessage("Method handleCopyError has been intrrupted", SUBSYSTEM_ID, Logger.ERROR);
                    // Restores the interrupt flag; the error message is still shown, just without
                    // the full delay.
                    Thread.currentThread().interrupt();
                }
                screenController.showErrorMessage(reason);
            }
        }.start();
    }
}
