/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.xlet;

/** Energy-saving sub-state passed to SaveEnergyMode. */
public class XletSubStateEnum {
    public static final XletSubStateEnum PWD_ENERGY = new XletSubStateEnum(1, "PWD_ENERGY");

    private final int value;
    private final String name;

    private XletSubStateEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String toString() {
        return name;
    }
}
