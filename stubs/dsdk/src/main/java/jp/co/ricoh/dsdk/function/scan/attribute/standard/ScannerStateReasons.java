/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute.standard;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import jp.co.ricoh.dsdk.function.Severity;

/** The scanner's current state reasons, each with its severity. */
public class ScannerStateReasons {
    private final Map reasons = new LinkedHashMap();

    public ScannerStateReasons() {
    }

    /** Device side: sets a reason with its severity. */
    public synchronized void put(ScannerStateReason reason, Severity severity) {
        reasons.put(reason, severity);
    }

    /** Device side: drops a reason. */
    public synchronized void remove(ScannerStateReason reason) {
        reasons.remove(reason);
    }

    public synchronized boolean containsKey(ScannerStateReason reason) {
        return reasons.containsKey(reason);
    }

    /** The category under which this attribute is kept in attribute sets. */
    public Class getCategory() {
        return ScannerStateReasons.class;
    }

    /** The reasons of the given severity. */
    public synchronized Set scannerStateReasonSet(Severity severity) {
        Set set = new HashSet();
        for (Iterator it = reasons.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            if (e.getValue() == severity) {
                set.add(e.getKey());
            }
        }
        return set;
    }

    /** A copy, so an event keeps the reasons of its moment. */
    public synchronized ScannerStateReasons copy() {
        ScannerStateReasons c = new ScannerStateReasons();
        c.reasons.putAll(reasons);
        return c;
    }

    public synchronized String toString() {
        return reasons.toString();
    }
}
