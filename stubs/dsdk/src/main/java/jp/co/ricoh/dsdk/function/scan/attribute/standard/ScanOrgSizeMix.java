/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute.standard;

/** Mixed original sizes. */
public class ScanOrgSizeMix {
    public static final ScanOrgSizeMix ORG_SIZE_MIX_SET = new ScanOrgSizeMix("ORG_SIZE_MIX_SET");

    private final String name;

    private ScanOrgSizeMix(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
