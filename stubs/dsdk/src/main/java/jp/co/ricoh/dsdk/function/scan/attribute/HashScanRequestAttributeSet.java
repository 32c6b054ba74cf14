/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute;

import java.util.HashMap;
import java.util.Map;

import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanChromaticity;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanCompression;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanImageAds;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanImageDensity;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanMediaSize;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanOrgSizeMix;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanOrgType;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanPixelDepth;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanResolution;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanSides;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScanSourceMode;

/** The attributes a scan is asked for, one per category (class). */
public class HashScanRequestAttributeSet {
    private final Map attributes = new HashMap();

    public HashScanRequestAttributeSet() {
    }

    public void add(ScanChromaticity attribute) {
        put(attribute);
    }

    public void add(ScanCompression attribute) {
        put(attribute);
    }

    public void add(ScanImageAds attribute) {
        put(attribute);
    }

    public void add(ScanImageDensity attribute) {
        put(attribute);
    }

    public void add(ScanMediaSize attribute) {
        put(attribute);
    }

    public void add(ScanOrgSizeMix attribute) {
        put(attribute);
    }

    public void add(ScanOrgType attribute) {
        put(attribute);
    }

    public void add(ScanPixelDepth attribute) {
        put(attribute);
    }

    public void add(ScanResolution attribute) {
        put(attribute);
    }

    public void add(ScanSides attribute) {
        put(attribute);
    }

    public void add(ScanSourceMode attribute) {
        put(attribute);
    }

    private synchronized void put(Object attribute) {
        if (attribute != null) {
            attributes.put(attribute.getClass(), attribute);
        }
    }

    /** The attribute of a category, or null. */
    public synchronized Object get(Class category) {
        return attributes.get(category);
    }

    public synchronized void clear() {
        attributes.clear();
    }

    public synchronized String toString() {
        return attributes.values().toString();
    }
}
