/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.util.image;

public class FormatException extends Exception {
    public FormatException(String message) {
        super(message);
    }
}
