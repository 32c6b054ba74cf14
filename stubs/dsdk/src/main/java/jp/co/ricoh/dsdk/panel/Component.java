/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

import java.util.ArrayList;
import java.util.List;

import jp.co.ricoh.dsdk.panel.event.KeyListener;

/**
 * A panel element. Keeps what the application sets (bounds, visible / enabled state, colours,
 * font, alignment, key listeners) so a host can read it back and deliver keys.
 */
public class Component {
    private Container parent;
    private int x;
    private int y;
    private int width;
    private int height;
    boolean visible = true;
    private boolean enabled = true;
    private AttributeColor attributeColor;
    private AttributeType attributeType = AttributeType.NONE;
    private Font font;
    private HorizontalAlignment horizontalAlignment;
    private VerticalAlignment verticalAlignment;
    private final List keyListeners = new ArrayList();

    protected Component() {
    }

    public Container getParent() {
        return parent;
    }

    void setParentContainer(Container parent) {
        this.parent = parent;
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Host side: whether the component is set visible. */
    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Nothing is drawn on this machine; the host reads the kept state. */
    public void repaint() {
    }

    public void setAttributeColor(AttributeColor attributeColor) {
        this.attributeColor = attributeColor;
    }

    public AttributeColor getAttributeColor() {
        return attributeColor;
    }

    public void setAttributeType(AttributeType attributeType) {
        this.attributeType = attributeType;
    }

    public AttributeType getAttributeType() {
        return attributeType;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;
    }

    public void setHorizontalAlignment(HorizontalAlignment alignment) {
        this.horizontalAlignment = alignment;
    }

    public HorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setVerticalAlignment(VerticalAlignment alignment) {
        this.verticalAlignment = alignment;
    }

    public void addKeyListener(KeyListener listener) {
        synchronized (keyListeners) {
            if (listener != null) {
                keyListeners.add(listener);
            }
        }
    }

    public void removeKeyListener(KeyListener listener) {
        synchronized (keyListeners) {
            keyListeners.remove(listener);
        }
    }

    /** The key listeners in the order added (the host delivers hard keys to them). */
    public KeyListener[] getKeyListeners() {
        synchronized (keyListeners) {
            return (KeyListener[]) keyListeners.toArray(new KeyListener[keyListeners.size()]);
        }
    }
}
