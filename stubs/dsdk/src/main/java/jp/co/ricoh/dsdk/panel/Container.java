/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.panel;

import java.util.ArrayList;
import java.util.List;

/** A component holding child components in the order added. */
public class Container extends Component {
    private final List components = new ArrayList();

    protected Container() {
    }

    public void add(Component c) {
        Container old = c.getParent();
        if (old != null && old != this) {
            old.remove(c);
        }
        synchronized (components) {
            if (!components.contains(c)) {
                components.add(c);
            }
        }
        c.setParentContainer(this);
    }

    public void remove(Component c) {
        boolean removed;
        synchronized (components) {
            removed = components.remove(c);
        }
        if (removed && c.getParent() == this) {
            c.setParentContainer(null);
        }
    }

    public void removeAll() {
        Component[] all = getComponents();
        for (int i = 0; i < all.length; i++) {
            remove(all[i]);
        }
    }

    /** Host side: the children in the order added. */
    public Component[] getComponents() {
        synchronized (components) {
            return (Component[]) components.toArray(new Component[components.size()]);
        }
    }
}
