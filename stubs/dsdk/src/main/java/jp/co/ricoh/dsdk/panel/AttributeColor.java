/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

import java.util.HashMap;
import java.util.Map;

/** Foreground / background colours of a component per display attribute. */
public class AttributeColor {
    /** Which colour: background or foreground. */
    public static class Attribute {
        public static final Attribute BG = new Attribute("BG");
        public static final Attribute FG = new Attribute("FG");

        private final String name;

        private Attribute(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    private final Map colors = new HashMap();

    public AttributeColor() {
    }

    /** Sets the colour for the NONE attribute type. */
    public void setColor(Attribute attribute, Color color) {
        setColor(AttributeType.NONE, attribute, color);
    }

    public void setColor(AttributeType type, Attribute attribute, Color color) {
        colors.put(type + "/" + attribute, color);
    }

    /** Sets foreground and background of an attribute type. */
    public void setColor(AttributeType type, Color foreground, Color background) {
        setColor(type, Attribute.FG, foreground);
        setColor(type, Attribute.BG, background);
    }

    /** Host side: the colour set for a type and attribute, or null. */
    public Color getColor(AttributeType type, Attribute attribute) {
        return (Color) colors.get(type + "/" + attribute);
    }
}
