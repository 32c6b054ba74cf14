/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.xlet;

public class UnavailableContainerException extends Exception {
    public UnavailableContainerException(String message) {
        super(message);
    }
}
