/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

/** Charging mode named in detection events. */
public class ColorModeName {
    public static final ColorModeName CHARGE_BLACK = new ColorModeName("CHARGE_BLACK");
    public static final ColorModeName CHARGE_FULL_COLOR = new ColorModeName("CHARGE_FULL_COLOR");
    public static final ColorModeName CHARGE_MONO_COLOR = new ColorModeName("CHARGE_MONO_COLOR");
    public static final ColorModeName CHARGE_TWIN_COLOR = new ColorModeName("CHARGE_TWIN_COLOR");

    private final String name;

    private ColorModeName(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
