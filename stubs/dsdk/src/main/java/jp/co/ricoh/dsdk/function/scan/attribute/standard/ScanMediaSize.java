/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute.standard;

import jp.co.ricoh.dsdk.function.print.attribute.standard.MediaSize;
import jp.co.ricoh.dsdk.function.print.attribute.standard.MediaSizeName;
import jp.co.ricoh.dsdk.function.scan.attribute.ScanAttributeException;

/** Size of the originals with their feed direction (LEF / SEF). */
public class ScanMediaSize {
    private final String name;

    public ScanMediaSize(MediaSizeName size, String direction) throws ScanAttributeException {
        if (size == null || !("LEF".equals(direction) || "SEF".equals(direction))) {
            throw new ScanAttributeException();
        }
        this.name = size + "_" + direction;
    }

    public ScanMediaSize(MediaSize size, String direction) {
        this.name = size + "_" + direction;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
