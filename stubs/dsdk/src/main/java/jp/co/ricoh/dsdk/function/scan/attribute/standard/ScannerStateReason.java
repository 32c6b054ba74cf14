/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute.standard;

/** Why the scanner is in its state. */
public class ScannerStateReason {
    public static final ScannerStateReason MEDIA_JAM = new ScannerStateReason("MEDIA_JAM");
    public static final ScannerStateReason COVER_OPEN = new ScannerStateReason("COVER_OPEN");
    public static final ScannerStateReason LIFT_UP = new ScannerStateReason("LIFT_UP");
    public static final ScannerStateReason DOWN = new ScannerStateReason("DOWN");
    public static final ScannerStateReason OTHER = new ScannerStateReason("OTHER");
    public static final ScannerStateReason ORG_SIZE_UNKNOWN = new ScannerStateReason("ORG_SIZE_UNKNOWN");
    public static final ScannerStateReason ORIGINAL_SET = new ScannerStateReason("ORIGINAL_SET");
    public static final ScannerStateReason ORIGINAL_LEFT = new ScannerStateReason("ORIGINAL_LEFT");
    public static final ScannerStateReason CONNECTING_TO_DEVICE = new ScannerStateReason("CONNECTING_TO_DEVICE");
    public static final ScannerStateReason PAUSED = new ScannerStateReason("PAUSED");

    private final String name;

    private ScannerStateReason(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
