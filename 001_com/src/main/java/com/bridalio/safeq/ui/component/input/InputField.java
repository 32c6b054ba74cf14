/*
 * Combines a label and a frameless button into one input field. Pressing the button opens the soft
 * keyboard through the inherited SafeqInputComponent logic, and the button also shows the entered
 * text. Layout comes from a single Metric: the label takes its full bounds and the button sits
 * inset inside them. The Metric passed in is held by reference and changed in place by
 * setPosition, so callers sharing that object see the new position.
 */
package com.bridalio.safeq.ui.component.input;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqDefaultButton;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.dimension.Metric;

import jp.co.ricoh.dsdk.panel.Button;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class InputField extends SafeqInputComponent implements SafeqComponent {
    /**
     * Inset applied on every side of the button. With a value of 1 the button is 2 units narrower
     * and 2 units shorter than the label.
     */
    private static final int BUTTON_FRAME = 1;
    private Metric metric;
    private final SafeqLabel label;
    private final SafeqDefaultButton button;

    /**
     * The metric must not be null, because applyCurrentMetric reads it at the end of construction
     * and the label dereferences it when setting its bounds.
     */
    public InputField (final Window parentWindow, final Metric implMetric) {
        super(parentWindow);

        this.metric = implMetric;

        label = new SafeqLabel(parentWindow);

        button = new SafeqDefaultButton(parentWindow);
        button.setShape(Button.Shape.NONE);

        // Registering the button hooks the keyboard callback to its presses. Registering it as the
        // output makes the typed or masked text appear on the button itself rather than on the
        // label.
        super.registerButton(button);
        super.registerOutputComponent(button);

        applyCurrentMetric();
    }

    /**
     * Add new button listener
     * @param actionListener ActionListener to be called when the button is pressed
     */
    public void addActionListener (final ActionListener actionListener) {
        // Null listeners are ignored. Other listeners are added to the same button as the keyboard
        // callback, so both react to the same presses.
        if (actionListener != null) {
            button.addActionListener(actionListener);
        }
    }

    /**
     * Returns the metric
     * @return the metric
     */
    public Metric getMetric() {
        return metric;
    }

    /**
     * Sets the metric
     * @param metric the metric
     */
    public void setMetric (final Metric metric) {
        this.metric = metric;
        applyCurrentMetric();
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#enable()
     */
    @Override
    public void enable() {
        // Only the button is toggled; the label keeps its own enabled state.
        button.enable();
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#disable()
     */
    @Override
    public void disable() {
        button.disable();
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#paintComponent()
     */
    @Override
    public void paintComponent() {
        label.paintComponent();
        button.paintComponent();
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#addToParent()
     */
    @Override
    public void addToParent() {
        label.addToParent();
        button.addToParent();
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#removeFromParent()
     */
    @Override
    public void removeFromParent() {
        // Removal runs in the reverse order of addToParent.
        button.removeFromParent();
        label.removeFromParent();
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#setVisible(boolean, boolean)
     */
    @Override
    public void setVisible(final boolean visible, final boolean updateGraphics) {
        label.setVisible(visible, updateGraphics);
        button.setVisible(visible, updateGraphics);
    }


    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#setPosition(int, int)
     */
    @Override
    public void setPosition (int posX, int posY) {
        // Writes into the shared metric object, then reapplies it so the label and the button move
        // together.
        metric.setPosX(posX);
        metric.setPosY(posY);
        applyCurrentMetric();
    }

    /**
     * Get label
     * @return the button label
     */
    public SafeqLabel getLabel() {
        return label;
    }

    /**
     * Get button
     * @return the button
     */
    public SafeqDefaultButton getButton() {
        return button;
    }

    /**
     * Apply current metric setting
     */
    private void applyCurrentMetric() {
        label.setMetric(metric);
        final Metric buttonMetric = getButtonMetric();
        button.setBounds(buttonMetric.getPosX(), buttonMetric.getPosY(), buttonMetric.getWidth(), buttonMetric.getHeight());
    }

    /**
     * Calculates metric for button
     */
    private Metric getButtonMetric() {
        // Example: a metric of x=10, y=20, width=100, height=40 gives button bounds x=11, y=21,
        // width=98, height=38.
        return new Metric(metric.getPosX() + BUTTON_FRAME, metric.getPosY() + BUTTON_FRAME,
                metric.getWidth() - 2 * BUTTON_FRAME, metric.getHeight() - 2 * BUTTON_FRAME);
    }
}
