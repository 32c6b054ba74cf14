/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.xlet;

/** Application entry point driven by the platform (here: the host example). */
public interface Xlet {
    void initXlet(XletContext context) throws XletStateChangeException;

    void startXlet() throws XletStateChangeException;

    void pauseXlet();

    void destroyXlet(boolean unconditional) throws XletStateChangeException;
}
