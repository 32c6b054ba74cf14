/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute.standard;

/** Sides and feed direction. */
public class ScanSides {
    public static final ScanSides LEFT_FEED_ONE_SIDED = new ScanSides("LEFT_FEED_ONE_SIDED");
    public static final ScanSides LEFT_FEED_TWO_SIDED_LR = new ScanSides("LEFT_FEED_TWO_SIDED_LR");
    public static final ScanSides LEFT_FEED_TWO_SIDED_UD = new ScanSides("LEFT_FEED_TWO_SIDED_UD");
    public static final ScanSides TOP_FEED_ONE_SIDED = new ScanSides("TOP_FEED_ONE_SIDED");
    public static final ScanSides TOP_FEED_TWO_SIDED_LR = new ScanSides("TOP_FEED_TWO_SIDED_LR");
    public static final ScanSides TOP_FEED_TWO_SIDED_UD = new ScanSides("TOP_FEED_TWO_SIDED_UD");

    private final String name;

    private ScanSides(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
