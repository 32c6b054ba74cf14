/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

/** Charging mode named in detection events. */
public class DuplexModeName {
    public static final DuplexModeName CHARGE_FACE_1 = new DuplexModeName("CHARGE_FACE_1");
    public static final DuplexModeName CHARGE_FACE_2 = new DuplexModeName("CHARGE_FACE_2");

    private final String name;

    private DuplexModeName(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
