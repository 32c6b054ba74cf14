/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

/** A filled area (background, frame, delimiter). */
public class Pattern extends Component {
    /** Fill of a pattern. */
    public static class Type {
        public static final Type ALL1 = new Type("ALL1");

        private final String name;

        private Type(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    private Type type;

    public Pattern(int x, int y, int width, int height, Type type) {
        super.setBounds(x, y, width, height);
        this.type = type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /** Host side: the fill. */
    public Type getType() {
        return type;
    }
}
