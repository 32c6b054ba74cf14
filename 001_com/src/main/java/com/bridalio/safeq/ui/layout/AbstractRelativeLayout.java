/*
 * Base for layouts that place their children from the envelope, a spacing value and two alignment
 * codes, leaving each axis to a subclass. Moving or replacing the envelope rearranges the children
 * at once without repainting. displayItems arranges the children, then adds them to the parent and
 * paints.
 */
package com.bridalio.safeq.ui.layout;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.SafeqComponentList;
import com.bridalio.safeq.ui.dimension.Metric;

public abstract class AbstractRelativeLayout extends SafeqComponentList implements SafeqComponent {
    protected Metric envelope;
    /**
     * Gap between neighbouring components along the layout's main axis, in the same units as
     * metric positions.
     */
    protected int componentIndent;
    protected int horizontalAlignment;
    protected int verticalAlignment;

    public AbstractRelativeLayout(Metric envelope, int componentIndent, int horizontalAlignment,
        int verticalAlignment) {
        this.envelope = envelope;
        this.componentIndent = componentIndent;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
    }

    public Metric getMetric() {
        return envelope;
    }

    public void setMetric(Metric metric) {
        this.envelope = metric;
        
        arrangeComponents(false);
    }
    
    public void setPosition(int x, int y) {
		envelope.setPosX(x);
		envelope.setPosY(y);
		
		arrangeComponents(false);
	}

    /**
     * The horizontal pass never repaints, so a component is painted at most once, after the
     * vertical pass has set its final position.
     */
    public void arrangeComponents(boolean immediateRepaint) {
        arrangeHorizontally(false);
        arrangeVertically(immediateRepaint);
    }

    public void displayItems() {
        arrangeComponents(false);
        addToParent();
        paintComponent();
    }

    protected abstract void arrangeHorizontally(boolean immediateRepaint);

    protected abstract void arrangeVertically(boolean immediateRepaint);

    /**
     * These setters only store the value; it takes effect on the next arrangeComponents call.
     */
    public void setHorizontalAlignment(int horizontalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
    }

    public void setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setComponentIndent(int indent) {
        componentIndent = indent;
    }

    public int getComponentIndent() {
        return componentIndent;
    }
}
