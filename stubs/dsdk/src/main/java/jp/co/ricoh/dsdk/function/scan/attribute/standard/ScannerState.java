/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute.standard;

/** State of the scanner: IDLE (1), PROCESSING (2), STOPPED (3). */
public class ScannerState {
    public static final ScannerState IDLE = new ScannerState(1, "IDLE");
    public static final ScannerState PROCESSING = new ScannerState(2, "PROCESSING");
    public static final ScannerState STOPPED = new ScannerState(3, "STOPPED");

    private final int value;
    private final String name;

    private ScannerState(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String toString() {
        return name;
    }
}
