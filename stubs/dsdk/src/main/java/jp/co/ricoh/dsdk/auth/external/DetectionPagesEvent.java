/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

/** Detection event counting output pages with colour, duplex and paper. */
abstract class DetectionPagesEvent extends DetectionEvent {
    private final int count;
    private final ColorModeName colorMode;
    private final DuplexModeName duplexMode;
    private final String paperSize;
    private final int paperKind;

    DetectionPagesEvent(String userId, int count, ColorModeName colorMode, DuplexModeName duplexMode,
            String paperSize, int paperKind) {
        super(userId);
        this.count = count;
        this.colorMode = colorMode;
        this.duplexMode = duplexMode;
        this.paperSize = paperSize;
        this.paperKind = paperKind;
    }

    public int getCount() {
        return count;
    }

    public ColorModeName getColorMode() {
        return colorMode;
    }

    public DuplexModeName getDuplexMode() {
        return duplexMode;
    }

    public String getPaperSize() {
        return paperSize;
    }

    public int getPaperKind() {
        return paperKind;
    }
}
