/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.xlet;

/** State of an Xlet as the platform reports it (property jp.co.ricoh.dsdk.xlet.state). */
public class XletStateEnum {
    public static final XletStateEnum ACTIVE = new XletStateEnum("ACTIVE");

    private final String name;

    private XletStateEnum(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
