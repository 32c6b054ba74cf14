/*
 * Wraps an ImageIcon as a panel component that paints it at its metric's position in the parent
 * window. It only displays the image: enable, disable and addActionListener always throw
 * UnsupportedOperationException.
 */
package com.bridalio.safeq.ui.component.icon;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.Metric;

import java.io.Serializable;

import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class SafeqImageIcon implements SafeqComponent, Serializable {

    private final Window parentWindow;

    private final ImageIcon icon;

    private Metric metric;

    /**
     * This constructor takes the cached icon but leaves metric null, so setMetric must run before
     * addToParent or setPosition reads a position.
     */
    public SafeqImageIcon(Window parentWindow, String iconName) {
        icon = IconFactory.getIcon(iconName);

        this.parentWindow = parentWindow;
    }

    public SafeqImageIcon(Window parentWindow, ImageIcon icon, Metric metric) {
        this.icon = icon;
        this.parentWindow = parentWindow;
        this.metric = metric;
    }

    public SafeqImageIcon(Window parentWindow, String path, Metric metric) {
        // Loads directly, bypassing the icon cache, and resolves the path relative to the window's
        // class; a failed load leaves icon null.
        this.icon = ImageLoader.loadImage(path, parentWindow);
        this.parentWindow = parentWindow;
        this.metric = metric;
    }

    public Metric getMetric() {
        return metric;
    }

    public void enable() {
        throw new UnsupportedOperationException("class=SafeqImageIcon: enable() is not supported.");
    }

    public void disable() {
        throw new UnsupportedOperationException("class=SafeqImageIcon: disable() is not supported.");
    }

    public void paintComponent() {
        icon.repaintIcon(parentWindow);
    }

    public void addToParent() {
        icon.paintIcon(parentWindow, metric.getPosX(), metric.getPosY());
    }

    public void removeFromParent() {
        icon.removeIcon(parentWindow);
    }

    public void setVisible(boolean visible, boolean immediately) {
        icon.setVisible(visible);
        // Without immediately, calling paintComponent is left to the caller.
        if (immediately) {
            paintComponent();
        }
    }

    public void setMetric(Metric metric) {
        this.metric = metric;
        icon.setX(this.metric.getPosX());
        icon.setY(this.metric.getPosY());
        // Unlike setPosition, setMetric also paints the icon at its new place right away.
        icon.paintIcon(this.parentWindow, this.metric.getPosX(), this.metric.getPosY());
    }

    /**
     * Set new position for icon.
     */
    public void setPosition(int posX, int posY) {
        // Moves the icon by changing the current Metric object itself, so anyone else holding that
        // Metric sees the change; no repaint is made here.
        this.metric.setPosX(posX);
        this.metric.setPosY(posY);
        icon.setX(this.metric.getPosX());
        icon.setY(this.metric.getPosY());
    }

    public void addActionListener(ActionListener actionListener) {
        throw new UnsupportedOperationException("class=SafeqImageIcon: Method addActionListener is not supported!");
    }

}
