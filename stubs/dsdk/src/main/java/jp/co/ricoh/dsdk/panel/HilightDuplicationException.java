/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

public class HilightDuplicationException extends Exception {
    public HilightDuplicationException(String message) {
        super(message);
    }
}
