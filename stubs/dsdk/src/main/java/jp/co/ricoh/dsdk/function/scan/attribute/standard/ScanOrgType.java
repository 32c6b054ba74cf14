/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute.standard;

/** Kind of original. */
public class ScanOrgType {
    public static final ScanOrgType TEXT_TYPE = new ScanOrgType("TEXT_TYPE");
    public static final ScanOrgType OCR_TYPE = new ScanOrgType("OCR_TYPE");
    public static final ScanOrgType MIXED_TYPE = new ScanOrgType("MIXED_TYPE");
    public static final ScanOrgType PHOTO_TYPE = new ScanOrgType("PHOTO_TYPE");

    private final String name;

    private ScanOrgType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
