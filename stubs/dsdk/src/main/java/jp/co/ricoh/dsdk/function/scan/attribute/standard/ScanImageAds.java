/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute.standard;

/** Automatic density selection. */
public class ScanImageAds {
    public static final ScanImageAds ADS_SET = new ScanImageAds("ADS_SET");
    public static final ScanImageAds ADS_RESET = new ScanImageAds("ADS_RESET");

    private final String name;

    private ScanImageAds(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
