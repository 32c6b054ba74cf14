/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute.standard;

/** Scan resolution across and along the feed, in a unit. */
public class ScanResolution {
    private final int crossFeed;
    private final int feed;
    private final int units;

    public ScanResolution(int crossFeed, int feed, int units) {
        this.crossFeed = crossFeed;
        this.feed = feed;
        this.units = units;
    }

    public String toString() {
        return crossFeed + "x" + feed + "/" + units;
    }
}
