/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function.scan.attribute.standard;

/** Scan density. */
public class ScanImageDensity {
    public static final ScanImageDensity DENSITY_DEFAULT = new ScanImageDensity("DENSITY_DEFAULT");
    public static final ScanImageDensity DENSITY_LEVEL1 = new ScanImageDensity("DENSITY_LEVEL1");
    public static final ScanImageDensity DENSITY_LEVEL2 = new ScanImageDensity("DENSITY_LEVEL2");
    public static final ScanImageDensity DENSITY_LEVEL3 = new ScanImageDensity("DENSITY_LEVEL3");
    public static final ScanImageDensity DENSITY_LEVEL4 = new ScanImageDensity("DENSITY_LEVEL4");
    public static final ScanImageDensity DENSITY_LEVEL5 = new ScanImageDensity("DENSITY_LEVEL5");
    public static final ScanImageDensity DENSITY_LEVEL6 = new ScanImageDensity("DENSITY_LEVEL6");
    public static final ScanImageDensity DENSITY_LEVEL7 = new ScanImageDensity("DENSITY_LEVEL7");
    public static final ScanImageDensity DENSITY_LEVEL8 = new ScanImageDensity("DENSITY_LEVEL8");
    public static final ScanImageDensity DENSITY_LEVEL9 = new ScanImageDensity("DENSITY_LEVEL9");

    private final String name;

    private ScanImageDensity(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
