/*
 * Turns copier state changes into copy accounting. A change from IDLE to OCCUPIED starts
 * accounting for the user. A change away from OCCUPIED ends it: as finished when the copier goes
 * back to IDLE, or as an error when it reports ERROR. The copier listener is added for the whole
 * session whatever the user's rights.
 */
package com.bridalio.safeq.session.service;

import com.bridalio.safeq.accounting.entity.enums.AccountedJobState;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.copy.accounting.CopyAccountingService;

import eu.bridalio.activity.CopierActivityListener;
import eu.bridalio.activity.CopierState;
import eu.bridalio.activity.DeviceActivityProvider;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

/**
 * Service for handling copy accounting.
 * It listens on activity of device copier and activation of the copier starts accounting service.
 * Deactivation of copier finishes accounting process.
 */
public class CopyService implements SessionService, CopierActivityListener {

    private final Log log = LoggerFactory.getLogger(this);

    private final CopyAccountingService accountingService;

    private final UserInfo user;

    /**
     * The previous copier state. Each action depends on the change from this state to the new one,
     * not on the new state alone.
     */
    private CopierState currentState = CopierState.IDLE;

    private DeviceActivityProvider deviceActivityProvider;

    public CopyService(UserInfo user, CopyAccountingService accountingService, DeviceActivityProvider deviceActivityProvider) {
        this.user = user;
        this.accountingService = accountingService;
        this.deviceActivityProvider = deviceActivityProvider;
    }

    public void onSessionStart() {
        deviceActivityProvider.addCopierActivityListener(this);
    }

    public void onSessionEnd() {
        deviceActivityProvider.removeCopierActivityListener(this);
    }

    public void onStateCopy(CopierState newState) {
        if (CopierState.OCCUPIED.equals(newState) && CopierState.IDLE.equals(currentState)) {
            log.debug("Copier activity start detected, initiating accounting task...");
            accountingService.startAccounting(user);
            log.debug("Copy accounting task initiated.");
        }

        if (CopierState.IDLE.equals(newState) && CopierState.OCCUPIED.equals(currentState)) {
            log.debug("Copier activity stop detected, accounting finalization task...");
            accountingService.finishAccounting(user, AccountedJobState.FINISHED);
            log.debug("Copy accounting task processed.");
        }

        if (CopierState.ERROR.equals(newState) && CopierState.OCCUPIED.equals(currentState)) {
            log.debug("An error copy was detected. Finishing copy job with with error status.");
            accountingService.finishAccounting(user, AccountedJobState.ERROR);
        }

        // Saved after every event. So repeated OCCUPIED events start accounting only once, and
        // after ERROR neither IDLE nor OCCUPIED does anything, because starting needs IDLE and
        // finishing needs OCCUPIED as the previous state.
        currentState = newState;
    }
}
