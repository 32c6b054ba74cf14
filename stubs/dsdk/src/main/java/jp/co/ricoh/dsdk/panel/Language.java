/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

/** Soft keyboard language. */
public class Language {
    public static final Language auto = new Language("auto");

    private final String name;

    private Language(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
