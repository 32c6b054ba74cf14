/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute.standard;

/** Colour of a scan. */
public class ScanChromaticity {
    public static final ScanChromaticity MONOCHROME = new ScanChromaticity("MONOCHROME");
    public static final ScanChromaticity COLOR = new ScanChromaticity("COLOR");

    private final String name;

    private ScanChromaticity(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
