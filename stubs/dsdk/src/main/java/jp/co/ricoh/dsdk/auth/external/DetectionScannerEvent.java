/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

/** Pages scanned by a user. */
public class DetectionScannerEvent extends DetectionEvent {
    private final int count;
    private final ColorModeName colorMode;

    public DetectionScannerEvent(String userId, int count, ColorModeName colorMode) {
        super(userId);
        this.count = count;
        this.colorMode = colorMode;
    }

    public int getCount() {
        return count;
    }

    public ColorModeName getColorMode() {
        return colorMode;
    }
}
