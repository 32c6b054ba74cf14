/*
 * Places child components at fixed offsets inside an envelope rectangle and keeps them there when
 * the envelope moves. Each added component's own metric position is read as an offset and turned
 * into an absolute position. Later moves shift every child by the same distance the envelope
 * moved.
 */
package com.bridalio.safeq.ui.layout;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.SafeqComponentList;
import com.bridalio.safeq.ui.dimension.Metric;

import java.util.Vector;

public class AbsoluteLayout extends SafeqComponentList implements SafeqComponent {
    private Metric envelope;

    public AbsoluteLayout(Metric envelope) {
        this.envelope = envelope;
    }

    /**
     * The component's current position must still be its offset inside the envelope: with the
     * envelope at (100, 50), a child at (10, 5) is placed at (110, 55).
     */
    public void add(SafeqComponent component) {
        initiateComponentPosition(component);
        super.add(component);
    }

    public void add(SafeqComponent... components) {
    	for(int i = 0; i < components.length; i++) {
    		add(components[i]);
    	}
    }

    public Metric getMetric() {
        return envelope;
    }

    public void setMetric(Metric metric) {
        // Children are shifted before the envelope is replaced, because the shift is measured from
        // the old envelope's position.
        recalculateComponentsLocation(metric.getPosX(), metric.getPosY());
        envelope = metric;
    }

    public void setPosition(int x, int y) {
        recalculateComponentsLocation(x, y);
        envelope.setPosX(x);
        envelope.setPosY(y);
    }

    public void displayItems() {
        addToParent();
        paintComponent();
    }

    private void initiateComponentPosition(SafeqComponent component) {
        if (component != null) {
            Metric m = component.getMetric();
            component.setPosition(
                envelope.getPosX() + m.getPosX(),
                envelope.getPosY() + m.getPosY()
            );
        }
    }

    /**
     * A move from (100, 50) to (120, 40) gives a shift of (20, -10), which is added to every
     * child's current position.
     */
    private void recalculateComponentsLocation(int x, int y) {
        int xDifference = x - envelope.getPosX();
        int yDifference = y - envelope.getPosY();

        Vector components = super.getComponentVector();
        for (int i = 0; i < components.size(); i++) {
            SafeqComponent component = (SafeqComponent) components.get(i);
            Metric m = component.getMetric();
            component.setPosition(m.getPosX() + xDifference, m.getPosY() + yDifference);
        }
    }
}
