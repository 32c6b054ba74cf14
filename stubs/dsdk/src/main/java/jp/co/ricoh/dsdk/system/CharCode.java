/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.system;

/**
 * Character code of the device panel. System property dsdk.charcode (a number) sets it on this
 * machine; unset, 0 is answered.
 */
public class CharCode {
    private CharCode() {
    }

    public static short getCharCode() {
        return Short.parseShort(System.getProperty("dsdk.charcode", "0").trim());
    }
}
