/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.system;

/** Platform limits of the Xlet. On this machine the temp directory may be used when it is writable. */
public class Limitation {
    private static final Limitation INSTANCE = new Limitation();

    private Limitation() {
    }

    public static Limitation getInstance() {
        return INSTANCE;
    }

    public boolean canUseTemp() {
        String tmp = System.getProperty("java.io.tmpdir");
        return tmp != null && new java.io.File(tmp).canWrite();
    }
}
