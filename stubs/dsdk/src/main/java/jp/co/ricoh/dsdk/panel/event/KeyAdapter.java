/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel.event;

/** KeyListener whose methods do nothing unless overridden. */
public class KeyAdapter implements KeyListener {
    public KeyAdapter() {
    }

    public void keyPressed(KeyEvent event) {
    }

    public void keyReleased(KeyEvent event) {
    }
}
