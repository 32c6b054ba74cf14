package com.bridalio.safeq.ui.component.label;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.SafeqInputable;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.framework.FontMetric;

import eu.bridalio.utils.StringUtils;
import eu.bridalio.utils.TrimPosition;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.Label;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * Encapsulation class to encapsulate Label.
 *
 */
public class SafeqLabel extends Label implements SafeqComponent, SafeqInputable {

    private static final long serialVersionUID = 7847631685904899614L;

    /**
     * Parent
     */
    private final Window parentWindow;

    /**
     * the metric
     */
    private Metric metric;


    /**
     * Constructor
     *
     * @param parentWindow
     *             the parent window
     */

    public SafeqLabel(Window parentWindow) {
        // Metric stays null. setPosition, applyCurrentMetric and left-aligned string updates need
        // it, so call setMetric before them.
        this.parentWindow = parentWindow;
    }

    /**
     * Constructor
     *
     * @param parentWindow
     *             the parent window
     * @param metric
     *             the Metric of the label
     */

    public SafeqLabel(Window parentWindow, Metric metric) {
        this(parentWindow);
        this.metric = metric;
    }

    /**
     * Constructor
     *
     * @param parentWindow
     *             the parent window
     * @param text
     *             the text label
     */
    public SafeqLabel(Window parentWindow, String text) {
        // Metric stays null, as in the single-argument constructor.
        this(parentWindow, text, null);

    }

    /**
     * Constructor
     *
     * @param parentWindow
     *             the parent window
     * @param text
     *             the text label
     */
    public SafeqLabel(Window parentWindow, Text text) {
        this(parentWindow, text, null);

    }

    /**
     * Constructor
     *
     * @param parentWindow
     *             the parent window
     * @param text
     *             the text label
     * @param metric
     *             the Metric of the label
     */
    public SafeqLabel(Window parentWindow, String text, Metric metric) {
        super(text);
        this.parentWindow = parentWindow;
        this.metric = metric;
    }

    /**
     * Constructor
     *
     * @param parentWindow
     *             the parent window
     * @param text
     *             the text label
     * @param metric
     *             the Metric of the label
     */
    public SafeqLabel(Window parentWindow, Text text, Metric metric) {
        super(text);
        this.parentWindow = parentWindow;
        this.metric = metric;
    }

    /**
     * Gets the metric
     * @return the metric
     */
    public Metric getMetric() {
        return metric;
    }

    /**
     * Sets the metric for label
     * @param metric
     *             the metric
     */
    public void setMetric (final Metric metric) {
        // A null metric throws in applyCurrentMetric.
        this.metric = metric;

        applyCurrentMetric();
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#enable()
     */
    @Override
    public void enable() {
        // normal() sets the same attribute but leaves the enabled flag unchanged.
        super.setAttributeType(AttributeType.NONE);
        super.setEnabled(true);
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#disable()
     */
    @Override
    public void disable() {
        // The gray attribute is replaced by reverse() or normal(), even while the label stays
        // disabled.
        super.setAttributeType(AttributeType.GRAY);
        super.setEnabled(false);
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#paintComponent()
     */
    @Override
    public void paintComponent() {
        super.repaint();
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#addToParent()
     */
    @Override
    public void addToParent() {
        parentWindow.add(this);
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#removeFromParent()
     */
    @Override
    public void removeFromParent() {
        parentWindow.remove(this);
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#setVisible(boolean, boolean)
     */
    @Override
    public void setVisible(final boolean visible, final boolean updateGraphics) {
        super.setVisible(visible);
        // Visibility changes without a repaint unless updateGraphics is set.
        if (updateGraphics) {
            super.repaint();
        }
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#setPosition(int, int)
     */
    @Override
    public void setPosition (int posX, int posY) {
        // Changes the metric in place, so any holder of the same instance sees the new position.
        metric.setPosX(posX);
        metric.setPosY(posY);
        applyCurrentMetric();
    }

    public void reverse() {
        // Not repainted here; use reverse(true) to show it at once.
        super.setAttributeType(AttributeType.INVERSE);

    }

    public void reverse(boolean applyChanges) {
        this.reverse();

        if (applyChanges) {
            super.repaint();
        }
    }


    public void normal() {
        super.setAttributeType(AttributeType.NONE);
    }

    public void normal(boolean applyChanges) {
        this.normal();

        if (applyChanges) {
            super.repaint();
        }
    }

    /**
     * Apply current metric settings
     */
    private void applyCurrentMetric() {
        super.setBounds(metric.getPosX(), metric.getPosY(), metric.getWidth(), metric.getHeight());
    }

    /**
     * Update text function for label
     * @param text Label text in string.
     * @param refresh refresh now or not.
     */
    public void updateText(final String text, final boolean refresh) {
        // Strings are trimmed at the end when they do not fit.
        updateText(text, refresh, TrimPosition.END);
    }

    /**
     * Update text function for label
     * @param text Label text.
     * @param refresh refresh now or not.
     */
    public void updateText(final Text text, final boolean refresh) {
        // Text objects are set as given, never trimmed to the width.
        super.setText(text);

        if (refresh) {
            super.repaint();
        }
    }

    /**
     * Updates text available for label.
     * @param text Text for label.
     * @param refresh Flag whether to repaint label or not.
     * @param trimPosition position used to trim input string.
     */
    public void updateText(final String text, final boolean refresh, final TrimPosition trimPosition) {
        String verifiedString = text;

        // Only left-aligned labels are trimmed, to the character count that fits the metric width
        // in the current font; other alignments get the text unchanged.
        if (HorizontalAlignment.LEFT.equals(this.getHorizontalAlignment())) {
            final int maxStringLength = FontMetric.getMaxStringLength(super.getFont(), metric.getWidth());
            verifiedString = StringUtils.trimInputField(text, maxStringLength, true, trimPosition);
        }

        super.setText(verifiedString);

        if (refresh) {
            super.repaint();
        }
    }
}
