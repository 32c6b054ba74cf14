/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.print.attribute.standard;

/** A named paper size. */
public class MediaSizeName {
    public static final MediaSizeName EXECUTIVE = new MediaSizeName("EXECUTIVE");
    public static final MediaSizeName FOLIO = new MediaSizeName("FOLIO");
    public static final MediaSizeName INVOICE = new MediaSizeName("INVOICE");
    public static final MediaSizeName ISO_A3 = new MediaSizeName("ISO_A3");
    public static final MediaSizeName ISO_A4 = new MediaSizeName("ISO_A4");
    public static final MediaSizeName ISO_A5 = new MediaSizeName("ISO_A5");
    public static final MediaSizeName ISO_A6 = new MediaSizeName("ISO_A6");
    public static final MediaSizeName JAPANESE_DOUBLE_POSTCARD = new MediaSizeName("JAPANESE_DOUBLE_POSTCARD");
    public static final MediaSizeName JAPANESE_POSTCARD = new MediaSizeName("JAPANESE_POSTCARD");
    public static final MediaSizeName JIS_B4 = new MediaSizeName("JIS_B4");
    public static final MediaSizeName JIS_B5 = new MediaSizeName("JIS_B5");
    public static final MediaSizeName JIS_B6 = new MediaSizeName("JIS_B6");
    public static final MediaSizeName LEDGER = new MediaSizeName("LEDGER");
    public static final MediaSizeName NA_8X10 = new MediaSizeName("NA_8X10");
    public static final MediaSizeName NA_LEGAL = new MediaSizeName("NA_LEGAL");
    public static final MediaSizeName NA_LETTER = new MediaSizeName("NA_LETTER");

    private final String name;

    private MediaSizeName(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
