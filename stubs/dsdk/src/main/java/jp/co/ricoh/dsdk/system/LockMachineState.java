/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.system;

import java.util.LinkedHashSet;
import java.util.Set;

/** Locks of machine keys held by owners. The host can read which locks are held. */
public class LockMachineState {
    private static final LockMachineState INSTANCE = new LockMachineState();

    private final Set intShift = new LinkedHashSet();
    private final Set panelOff = new LinkedHashSet();
    private final Set powerOff = new LinkedHashSet();

    private LockMachineState() {
    }

    public static LockMachineState getInstance() {
        return INSTANCE;
    }

    public synchronized void lockIntShift(Object owner) {
        intShift.add(owner);
    }

    public synchronized void unlockIntShift(Object owner) {
        intShift.remove(owner);
    }

    public synchronized void lockPanelOff(Object owner) {
        panelOff.add(owner);
    }

    public synchronized void unlockPanelOff(Object owner) {
        panelOff.remove(owner);
    }

    public synchronized void lockPowerOff(Object owner) {
        powerOff.add(owner);
    }

    public synchronized void unlockPowerOff(Object owner) {
        powerOff.remove(owner);
    }

    /** Host side: whether any owner holds the interrupt-shift, panel-off or power-off lock. */
    public synchronized boolean isIntShiftLocked() {
        return !intShift.isEmpty();
    }

    public synchronized boolean isPanelOffLocked() {
        return !panelOff.isEmpty();
    }

    public synchronized boolean isPowerOffLocked() {
        return !powerOff.isEmpty();
    }
}
