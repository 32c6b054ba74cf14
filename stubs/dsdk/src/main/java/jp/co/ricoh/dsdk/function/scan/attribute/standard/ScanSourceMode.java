/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute.standard;

/** Where originals are fed from: ADF (all pages at once), SADF (page by page through the feeder), MANUAL (platen glass). */
public class ScanSourceMode {
    public static final ScanSourceMode ADF_MODE = new ScanSourceMode("ADF_MODE");
    public static final ScanSourceMode SADF_MODE = new ScanSourceMode("SADF_MODE");
    public static final ScanSourceMode MANUAL_MODE = new ScanSourceMode("MANUAL_MODE");

    private final String name;

    private ScanSourceMode(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
