/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute.standard;

/** Compression of scanned images. */
public class ScanCompression {
    public static final ScanCompression MMR = new ScanCompression("MMR");
    public static final ScanCompression MH = new ScanCompression("MH");
    public static final ScanCompression MR = new ScanCompression("MR");
    public static final ScanCompression NON = new ScanCompression("NON");
    public static final ScanCompression JPEG = new ScanCompression("JPEG");
    public static final ScanCompression JPG = new ScanCompression("JPG");
    public static final ScanCompression RICOH_ORIGINAL = new ScanCompression("RICOH_ORIGINAL");

    private final String name;

    private ScanCompression(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
