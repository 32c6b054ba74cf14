/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.net.snmp;

import java.util.ArrayList;
import java.util.List;

/** The variables of a request or response, in order. */
public class MibDataSet {
    private final List data = new ArrayList();

    public MibDataSet() {
    }

    public void add(MibData mibData) {
        data.add(mibData);
    }

    /** The variable at an index, or null. */
    public MibData getMibData(int index) {
        return index >= 0 && index < data.size() ? (MibData) data.get(index) : null;
    }

    int size() {
        return data.size();
    }
}
