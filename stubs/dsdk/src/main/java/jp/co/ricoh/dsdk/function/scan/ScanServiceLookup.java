/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan;

/** Finds the device's scan service (there is one scanner). */
public class ScanServiceLookup {
    private ScanServiceLookup() {
    }

    public static ScanService lookupScanService(Object flavor, Object attributes) {
        return ScanService.getInstance();
    }
}
