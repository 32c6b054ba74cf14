/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.xlet;

/** Energy-saving callbacks of an Xlet. */
public interface SaveEnergyMode {
    void suspend(XletSubStateEnum subState) throws XletStateChangeException;

    void resumeActive(XletSubStateEnum subState) throws XletStateChangeException;

    void resumePause(XletSubStateEnum subState) throws XletStateChangeException;
}
