/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute;

import java.util.HashMap;
import java.util.Map;

import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScannerState;

/** Attributes of the scan service, one per category (class), e.g. ScannerState and ScannerStateReasons. */
public class ScanServiceAttributeSet {
    private final Map attributes = new HashMap();

    public ScanServiceAttributeSet() {
    }

    /** Device side: sets an attribute under its class. */
    public synchronized void add(Object attribute) {
        attributes.put(attribute.getClass(), attribute);
    }

    public synchronized Object get(Class category) {
        return attributes.get(category);
    }

    public synchronized boolean containsValue(ScannerState state) {
        return attributes.containsValue(state);
    }

    public synchronized String toString() {
        return attributes.values().toString();
    }
}
