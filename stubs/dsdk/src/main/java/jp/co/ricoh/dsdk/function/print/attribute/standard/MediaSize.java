/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.print.attribute.standard;

/** A paper size given by its two dimensions and their unit. */
public class MediaSize {
    private final float x;
    private final float y;
    private final int units;

    public MediaSize(float x, float y, int units) {
        this.x = x;
        this.y = y;
        this.units = units;
    }

    public String toString() {
        return x + "x" + y + "/" + units;
    }
}
