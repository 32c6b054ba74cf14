/*
 * Wraps the panel's Pattern component so it can be sized from a Metric, attached to or removed
 * from a given parent window, and shown with an optional immediate repaint. Position changes write
 * into the held Metric object and then push its bounds to the component.
 */
package com.bridalio.safeq.ui.component.pattern;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.Metric;

import jp.co.ricoh.dsdk.panel.Pattern;
import jp.co.ricoh.dsdk.panel.Window;

public class SafeqPattern extends Pattern implements SafeqComponent {

    private static final long serialVersionUID = 1569091683819799559L;
    private static final String SUSBSYS = "SafeqPattern";
    private final Window parentWindow;
    /**
     * The same Metric object the caller passed in; setPosition changes it in place, so a caller
     * holding it sees the new position.
     */
    private Metric metric;

    public SafeqPattern(Window parentWindow, Metric metric) {
        super(metric.getPosX(), metric.getPosY(), metric.getWidth(), metric.getHeight(), Pattern.Type.ALL1);
        this.metric = metric;
        this.parentWindow = parentWindow;
    }

    public Metric getMetric() {
        return this.metric;
    }

    public void setMetric(Metric metric) {
        this.metric = metric;
        applyCurrentMetric();
    }

    public void enable() {
        super.setEnabled(true);
    }

    public void disable() {
        super.setEnabled(false);
    }

    public void paintComponent() {
        super.repaint();
    }

    public void addToParent() {
        this.parentWindow.add(this);
    }

    public void removeFromParent() {
        this.parentWindow.remove(this);
    }

    public void setVisible(boolean visible, boolean immediately) {
        super.setVisible(visible);
        if (immediately) {
            // Repaints at once only when asked, so callers can make several changes before one
            // repaint.
            super.repaint();
        }
    }

    public void setPosition(int posX, int posY) {
        this.metric.setPosX(posX);
        this.metric.setPosY(posY);
        applyCurrentMetric();
    }

    private void applyCurrentMetric() {
        super.setBounds(this.metric.getPosX(), this.metric.getPosY(), metric.getWidth(), metric.getHeight());
    }
}
