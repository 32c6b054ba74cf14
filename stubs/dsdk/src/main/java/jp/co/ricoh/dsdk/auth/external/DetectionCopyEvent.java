/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

/** Copy pages done for a user. */
public class DetectionCopyEvent extends DetectionPagesEvent {
    public DetectionCopyEvent(String userId, int count, ColorModeName colorMode, DuplexModeName duplexMode,
            String paperSize, int paperKind) {
        super(userId, count, colorMode, duplexMode, paperSize, paperKind);
    }
}
