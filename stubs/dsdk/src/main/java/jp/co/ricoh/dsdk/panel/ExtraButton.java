/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

/** A button with text lines and/or an icon. */
public class ExtraButton extends Button {
    public ExtraButton(String label) {
        init(new Text[] {Text.literal(label)}, null, null);
    }

    public ExtraButton(String label, ImageIcon icon) {
        init(new Text[] {Text.literal(label)}, icon, null);
    }

    public ExtraButton(Text label) {
        init(new Text[] {label}, null, null);
    }

    public ExtraButton(Text label, ImageIcon icon) {
        init(new Text[] {label}, icon, null);
    }

    public ExtraButton(Text[] labels) {
        init(labels, null, null);
    }

    public ExtraButton(ImageIcon icon) {
        init(null, icon, null);
    }

    public ExtraButton(AttributeIcon icon) {
        init(null, null, icon);
    }
}
