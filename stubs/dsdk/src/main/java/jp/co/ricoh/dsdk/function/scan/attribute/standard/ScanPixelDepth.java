/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute.standard;

/** Bits per pixel. */
public class ScanPixelDepth {
    public static final ScanPixelDepth DEPTH_BITS_1 = new ScanPixelDepth("DEPTH_BITS_1");
    public static final ScanPixelDepth DEPTH_BITS_8 = new ScanPixelDepth("DEPTH_BITS_8");

    private final String name;

    private ScanPixelDepth(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
