/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.function;

/** Severity of a state reason. */
public class Severity {
    public static final Severity REPORT = new Severity("REPORT");
    public static final Severity WARNING = new Severity("WARNING");
    public static final Severity ERROR = new Severity("ERROR");

    private final String name;

    private Severity(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
