/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

/** Staples used for a user. */
public class DetectionStapleEvent extends DetectionEvent {
    private final int count;

    public DetectionStapleEvent(String userId, int count) {
        super(userId);
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
