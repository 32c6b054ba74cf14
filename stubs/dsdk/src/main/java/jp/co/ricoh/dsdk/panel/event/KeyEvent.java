/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel.event;

/**
 * A hard key of the panel (codes as the device sends them, e.g. 0-9 digits) or a soft keyboard
 * key (250 = OK, 251 = Cancel, source = the SoftKeyboard).
 */
public class KeyEvent {
    private final Object source;
    private final int keyCode;

    public KeyEvent(Object source, int keyCode) {
        this.source = source;
        this.keyCode = keyCode;
    }

    public Object getSource() {
        return source;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
