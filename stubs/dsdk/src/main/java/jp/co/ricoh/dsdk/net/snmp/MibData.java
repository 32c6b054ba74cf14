/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.net.snmp;

/** One variable: an OID and, in a response, its value. */
public class MibData {
    private final String objectId;
    private final SnmpSyntax.Base value;

    public MibData(String objectId) {
        this(objectId, null);
    }

    MibData(String objectId, SnmpSyntax.Base value) {
        this.objectId = objectId;
        this.value = value;
    }

    public Object getObjectId() {
        return objectId;
    }

    public SnmpSyntax.Base getValue() {
        return value;
    }
}
