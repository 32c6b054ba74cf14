/*
 * Locks three machine functions through the LockMachineState singleton for the length of a
 * session. It passes this same instance to each call, so the matching unlocks at session end
 * release the same locks.
 */
package com.bridalio.safeq.session.service;

import jp.co.ricoh.dsdk.system.LockMachineState;

public class LockHardwareKeysService implements SessionService {
    public void onSessionStart() {
        LockMachineState.getInstance().lockIntShift(this);
        LockMachineState.getInstance().lockPowerOff(this);
        LockMachineState.getInstance().lockPanelOff(this);
    }

    public void onSessionEnd() {
        LockMachineState.getInstance().unlockIntShift(this);
        LockMachineState.getInstance().unlockPowerOff(this);
        LockMachineState.getInstance().unlockPanelOff(this);
    }
}
