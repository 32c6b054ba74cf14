/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

import java.util.ArrayList;
import java.util.List;

import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * A button: label text(s) and/or icon, and action listeners. The host presses it through
 * fireActionPerformed().
 */
public class Button extends Component {
    /** Outline of a button. */
    public static class Shape {
        public static final Shape NONE = new Shape("NONE");

        private final String name;

        private Shape(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    private Text[] labelTexts = new Text[0];
    private ImageIcon labelIcon;
    private AttributeIcon attributeIcon;
    private Shape shape;
    private boolean wink;
    private final List actionListeners = new ArrayList();

    protected Button() {
    }

    void init(Text[] texts, ImageIcon icon, AttributeIcon attrIcon) {
        this.labelTexts = texts == null ? new Text[0] : (Text[]) texts.clone();
        this.labelIcon = icon;
        this.attributeIcon = attrIcon;
    }

    public void addActionListener(ActionListener listener) {
        synchronized (actionListeners) {
            if (listener != null) {
                actionListeners.add(listener);
            }
        }
    }

    public void setLabel(String label) {
        this.labelTexts = new Text[] {Text.literal(label)};
    }

    public void setLabel(Text label) {
        this.labelTexts = new Text[] {label};
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    /** Whether the button blinks. */
    public void setWink(boolean wink) {
        this.wink = wink;
    }

    /** Host side: whether setWink(true) is in force. */
    public boolean isWink() {
        return wink;
    }

    /** Host side: the label lines. */
    public Text[] getLabelTexts() {
        return (Text[]) labelTexts.clone();
    }

    /** Host side: the label lines resolved, joined by newlines. */
    public String getDisplayedText() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < labelTexts.length; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            String s = labelTexts[i] == null ? null : labelTexts[i].getText();
            sb.append(s == null ? "" : s);
        }
        return sb.toString();
    }

    /** Host side: the icon given at construction, or null. */
    public ImageIcon getLabelIcon() {
        return labelIcon;
    }

    /** Host side: the listeners in the order added. */
    public ActionListener[] getActionListeners() {
        synchronized (actionListeners) {
            return (ActionListener[]) actionListeners.toArray(new ActionListener[actionListeners.size()]);
        }
    }

    /**
     * Host side: a press. Delivered (new ActionEvent(this)) to every listener in order when the
     * button is enabled and visible; returns whether it was delivered.
     */
    public boolean fireActionPerformed() {
        if (!isEnabled() || !isVisible()) {
            return false;
        }
        ActionListener[] ls = getActionListeners();
        ActionEvent e = new ActionEvent(this);
        for (int i = 0; i < ls.length; i++) {
            ls[i].actionPerformed(e);
        }
        return true;
    }
}
