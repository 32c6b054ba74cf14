/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

/** Fax pages sent by a user. */
public class DetectionFaxSendEvent extends DetectionEvent {
    private final int sendCount;
    private final int lineType;

    public DetectionFaxSendEvent(String userId, int sendCount, int lineType) {
        super(userId);
        this.sendCount = sendCount;
        this.lineType = lineType;
    }

    public int getSendCount() {
        return sendCount;
    }

    public int getLineType() {
        return lineType;
    }
}
