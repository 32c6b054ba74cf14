/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

/** Display attribute of a component (normal, inverse, gray). */
public class AttributeType {
    public static final AttributeType NONE = new AttributeType("NONE");
    public static final AttributeType INVERSE = new AttributeType("INVERSE");
    public static final AttributeType GRAY = new AttributeType("GRAY");
    public static final AttributeType INV_GRAY = new AttributeType("INV_GRAY");

    private final String name;

    private AttributeType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
