/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

/** Horizontal text alignment. */
public class HorizontalAlignment {
    public static final HorizontalAlignment LEFT = new HorizontalAlignment("LEFT");
    public static final HorizontalAlignment CENTER = new HorizontalAlignment("CENTER");

    private final String name;

    private HorizontalAlignment(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
