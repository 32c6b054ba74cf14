/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.net.snmp;

/** A response: error status (0 = none, 2 = no such name), error index (from 1) and the variables. */
public class SnmpPacket {
    private final int errorStatus;
    private final int errorIndex;
    private final MibDataSet mibDataSet;

    SnmpPacket(int errorStatus, int errorIndex, MibDataSet mibDataSet) {
        this.errorStatus = errorStatus;
        this.errorIndex = errorIndex;
        this.mibDataSet = mibDataSet;
    }

    public int getErrorStatus() {
        return errorStatus;
    }

    public int getErrorIndex() {
        return errorIndex;
    }

    public MibDataSet getMibDataSet() {
        return mibDataSet;
    }
}
