/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

/** Panel font by pixel size. */
public class Font {
    public static final Font F12 = new Font(12);
    public static final Font F16 = new Font(16);
    public static final Font F24 = new Font(24);

    private final int size;

    private Font(int size) {
        this.size = size;
    }

    /** Host side: the font size in pixels. */
    public int getSize() {
        return size;
    }

    public String toString() {
        return "F" + size;
    }
}
