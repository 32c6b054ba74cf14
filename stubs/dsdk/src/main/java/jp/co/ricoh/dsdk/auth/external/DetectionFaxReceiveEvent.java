/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

/** Received fax pages printed. */
public class DetectionFaxReceiveEvent extends DetectionPagesEvent {
    private final int lineType;

    public DetectionFaxReceiveEvent(String userId, int count, ColorModeName colorMode, DuplexModeName duplexMode,
            String paperSize, int paperKind, int lineType) {
        super(userId, count, colorMode, duplexMode, paperSize, paperKind);
        this.lineType = lineType;
    }

    public int getLineType() {
        return lineType;
    }
}
