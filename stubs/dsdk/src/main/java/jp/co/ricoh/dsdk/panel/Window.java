/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

import java.util.ArrayList;
import java.util.List;

/**
 * A window on the panel, owned by another window (the Frame at the root). A new window is added
 * to its owner and hidden; show() / setVisible(true) / toFront() put it on top of its Frame's
 * shown windows, setVisible(false) / dispose() take it off. dispose() also disposes the windows it
 * owns. Icons painted on it (ImageIcon.paintIcon) are kept in paint order.
 */
public class Window extends Container {
    /** Frame style of a window. */
    public static class Appearance {
        public static final Appearance NONE = new Appearance("NONE");

        private final String name;

        private Appearance(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }

    private final Window owner;
    private Appearance appearance;
    private Color windowBGColor;
    private boolean disposed;
    private final List icons = new ArrayList();

    public Window(Window owner) {
        this.owner = owner;
        this.visible = false;
        if (owner != null) {
            owner.add(this);
        }
    }

    public Window getOwner() {
        return owner;
    }

    public void show() {
        setVisible(true);
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        Frame f = getFrame();
        if (f != null && f != this) {
            if (visible && !disposed) {
                f.raise(this);
            } else {
                f.drop(this);
            }
        }
    }

    public void toFront() {
        Frame f = getFrame();
        if (f != null && f != this && isVisible() && !disposed) {
            f.raise(this);
        }
    }

    public void dispose() {
        Component[] children = getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof Window && ((Window) children[i]).owner == this) {
                ((Window) children[i]).dispose();
            }
        }
        disposed = true;
        setHighlightOff();
        super.setVisible(false);
        Frame f = getFrame();
        if (f != null && f != this) {
            f.drop(this);
        }
    }

    /** Host side: whether dispose() was called. */
    public boolean isDisposed() {
        return disposed;
    }

    public void setAppearance(Appearance appearance) {
        this.appearance = appearance;
    }

    public void setWindowBGColor(Color color) {
        this.windowBGColor = color;
    }

    /** Host side: the background colour set, or null. */
    public Color getWindowBGColor() {
        return windowBGColor;
    }

    /** Makes this window the only one taking input on its Frame (modal). */
    public void setHighlightOn() throws HilightDuplicationException {
        Frame f = getFrame();
        if (f != null && !f.setHighlight(this)) {
            throw new HilightDuplicationException("Another window is highlighted");
        }
    }

    public void setHighlightOff() {
        Frame f = getFrame();
        if (f != null) {
            f.clearHighlight(this);
        }
    }

    /** Host side: the icons painted on this window, in paint order. */
    public ImageIcon[] getIcons() {
        synchronized (icons) {
            return (ImageIcon[]) icons.toArray(new ImageIcon[icons.size()]);
        }
    }

    void addIcon(ImageIcon icon) {
        synchronized (icons) {
            icons.remove(icon);
            icons.add(icon);
        }
    }

    void removeIcon(ImageIcon icon) {
        synchronized (icons) {
            icons.remove(icon);
        }
    }

    /** The Frame at the root of the owner chain, or null. */
    Frame getFrame() {
        Window w = this;
        while (w != null && !(w instanceof Frame)) {
            w = w.owner;
        }
        return (Frame) w;
    }
}
