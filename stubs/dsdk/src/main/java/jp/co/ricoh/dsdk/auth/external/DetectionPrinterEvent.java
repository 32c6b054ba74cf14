/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

/** Printer pages done for a user. */
public class DetectionPrinterEvent extends DetectionPagesEvent {
    public DetectionPrinterEvent(String userId, int count, ColorModeName colorMode, DuplexModeName duplexMode,
            String paperSize, int paperKind) {
        super(userId, count, colorMode, duplexMode, paperSize, paperKind);
    }
}
