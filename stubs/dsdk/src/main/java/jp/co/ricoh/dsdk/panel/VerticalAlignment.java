/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

/** Vertical text alignment. */
public class VerticalAlignment {
    public static final VerticalAlignment MIDDLE = new VerticalAlignment("MIDDLE");

    private final String name;

    private VerticalAlignment(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
