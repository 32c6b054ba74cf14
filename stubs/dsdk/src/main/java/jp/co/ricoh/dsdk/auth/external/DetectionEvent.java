/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

/** Base of the device's usage detection events (copy, print, scan, staple, fax), sent to DetectionEventListeners. */
public abstract class DetectionEvent {
    private final String userId;

    protected DetectionEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
