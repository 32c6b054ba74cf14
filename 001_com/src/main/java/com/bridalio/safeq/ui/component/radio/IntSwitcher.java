/*
 * Lays out a minus button, a numeric input field and a plus button in a row to pick an integer
 * from 1 up to the configured maximum. The last accepted number is kept in currentValue. The plus
 * and minus buttons step from the text in the field, while typed input goes through the OK
 * listener and the range-checking integer listener. Both paths refresh which buttons are enabled
 * through updateComponent and report the change to the valueChanged listener.
 */
package com.bridalio.safeq.ui.component.radio;

import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.component.input.InputComponent;
import com.bridalio.safeq.ui.component.input.InputField;
import com.bridalio.safeq.ui.component.input.KeyboardOpenActionEvent;
import com.bridalio.safeq.ui.component.input.OKInputActionEvent;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.OptionsButtonType;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;

import eu.bridalio.logger.Logger;

import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class IntSwitcher extends HorizontalRelativeLayout implements RadioButtonSet {

    private static final String SUBSYSTEM_ID = "IntSwitcher";

    private SafeqButton plusButton;
    private SafeqButton minusButton;
    private InputField inputValue;
    private Window parentWindow;
    private final ActionListener valueChanged;
    private final TerminalListenerFactory listenerFactory;
    private final IntSwitcherSettings settings;
    private final Metric metric;

    /**
     * Last accepted value, also used as the fallback when the field's text is parsed; it starts at
     * 1 when no default is set.
     */
    private int currentValue;

    public IntSwitcher(Window parentWindow, Metric metric, IntSwitcherSettings settings, TerminalListenerFactory listenerFactory,
        ActionListener valueChanged) {
        super(metric, 0);
        this.parentWindow = parentWindow;
        this.valueChanged = valueChanged;
        this.listenerFactory = listenerFactory;
        this.settings = settings;
        this.metric = metric;
        initLayout();
    }

    public String getInputFullText() {
        return this.inputValue.getInputFullText();
    }

    public boolean isInputEmpty() {
        return getInputFullText() == null || getInputFullText().length() == 0;
    }

    private void initLayout() {
        Logger.writeMessage("Initializing switcher with settings: [" + this.settings + "].", SUBSYSTEM_ID, Logger.INFO);

        this.plusButton = TerminalElementCreatorFacade.createRadioSwitchButton(parentWindow, OptionsButtonType.PLUS_BUTTON);
        this.minusButton = TerminalElementCreatorFacade.createRadioSwitchButton(parentWindow, OptionsButtonType.MINUS_BUTTON);
        createButtonsActionListeners();

        Metric buttonMetric = this.plusButton.getMetric();
        // The input field takes the width left by the two buttons: a 300-wide switcher with
        // 60-wide buttons gives 180.
        int valueLabelWidth = this.metric.getWidth() - 2 * buttonMetric.getWidth();
        inputValue = new InputField(parentWindow, new Metric(0, 0, valueLabelWidth, buttonMetric.getHeight()));
        // With no default the field starts empty instead of showing a number.
        String initialDisplayValue = this.settings.getDefaultValue() == IntSwitcherSettings.UNSET_VALUE ? "" : Integer.toString(this.settings
            .getDefaultValue());
        decorateInputValueField(inputValue, initialDisplayValue);

        this.add(new SafeqComponent[]{minusButton, inputValue, plusButton});

        this.currentValue = this.settings.getDefaultValue() == IntSwitcherSettings.UNSET_VALUE ? IntSwitcherSettings.DEFAULT_MIN_RANGE
            : this.settings.getDefaultValue();
        Logger.writeMessage("Current value initialized to: [" + this.currentValue + "], initial display value: [" + initialDisplayValue + "].",
            SUBSYSTEM_ID, Logger.INFO);

        // Called with the raw default, so an unset -1 disables the minus button because -1 - 1 is
        // below 1.
        updateComponent(this.settings.getDefaultValue());
    }

    private void decorateInputValueField(InputField inputValueField, String value) {
        inputValueField.getLabel().setHorizontalAlignment(HorizontalAlignment.CENTER);

        ScreenStyleProviderFactory.getStyleProvider().applyInputFieldStyle(inputValueField);

        inputValueField.setInputFullText(value, false);
        inputValueField.setOpenListener(new SwitchOffLoadingActionListener());
        inputValueField.setOKListener(new InputValueActionListener());
    }

    private class InputValueActionListener implements ActionListener {

        public void actionPerformed(ActionEvent actionEvent) {
            OKInputActionEvent event = (OKInputActionEvent)actionEvent;
            // Checks the typed text against the range 1 to max and marks the event valid or not.
            listenerFactory.getIntegerInputActionListener(1, settings.getMaxValue()).actionPerformed(event);
            if (event.isValid()) {
                int value = PrimitiveParser.tryParseInt(event.getInput(), currentValue);
                updateComponent(value);
                // The change listener may reject the value by making the event invalid, so
                // validity is checked again before currentValue is updated.
                valueChanged.actionPerformed(event);
                if (event.isValid()) {
                    currentValue = value;
                } else {
                    // On rejection the buttons are reset to the old value and the field is told to
                    // fall back to it.
                    updateComponent(currentValue);
                    event.setWhenFailInput(Integer.toString(currentValue));
                }
            } else {
                event.setWhenFailInput(Integer.toString(currentValue));
            }
        }
    }

    private void updateComponent(int value) {
        // Minus is disabled when a step down would go below 1, and plus when a step up would pass
        // the max; with max 10, a value of 10 disables plus and a value of 1 disables minus.
        if (value - 1 < IntSwitcherSettings.DEFAULT_MIN_RANGE) {
            this.minusButton.disable();
        } else {
            this.minusButton.enable();
        }

        if (value + 1 > this.settings.getMaxValue()) {
            this.plusButton.disable();
        } else {
            this.plusButton.enable();
        }
    }

    private static class SwitchOffLoadingActionListener implements ActionListener {

        public void actionPerformed(ActionEvent actionEvent) {
            KeyboardOpenActionEvent event = (KeyboardOpenActionEvent)actionEvent;
            event.setShowLoading(false);
        }
    }

    private class ButtonNextPreviousActionListener implements ActionListener {

        private final int add;

        private ButtonNextPreviousActionListener(int add) {
            this.add = add;
        }

        public void actionPerformed(ActionEvent actionEvent) {

            // Steps from the text shown in the field, with currentValue passed as the parse
            // fallback.
            int baseValue = getIntValue(inputValue);
            // currentValue changes only when the step stays within 1 to max; otherwise the field
            // is rewritten with the unchanged value, so with max 5 and text 5 a plus click leaves
            // 5.
            if (canUpdatePlusButton() && baseValue + this.add >= IntSwitcherSettings.DEFAULT_MIN_RANGE
                && baseValue + this.add <= settings.getMaxValue()) {
                currentValue = baseValue + this.add;
            }

            inputValue.setInputFullText(Integer.toString(currentValue), true);
            updateComponent(currentValue);
            // The listener receives the new value as the event source, wrapped in an Integer.
            valueChanged.actionPerformed(new ActionEvent(new Integer(currentValue)));
        }

        private boolean canUpdatePlusButton() {
            // Returns false only when the field is empty and currentValue equals the max, and then
            // no step is taken.
            return !isInputEmpty() || currentValue != settings.getMaxValue();
        }
    }

    private void createButtonsActionListeners() {
        this.plusButton.addActionListener(new ButtonNextPreviousActionListener(1));
        this.minusButton.addActionListener(new ButtonNextPreviousActionListener(-1));
    }

    private int getIntValue(InputComponent inputComponent) {
        return PrimitiveParser.tryParseInt(inputComponent.getInputFullText(), this.currentValue);
    }

    public void updateValueWhenEmpty(Integer val) {
        // Fills only a field that is exactly empty; currentValue and the button states stay as
        // they are.
        if (inputValue.getInputFullText().equals("")) {
            inputValue.setInputFullText(val.toString(), true);
        }
    }

    public void makeInputEmpty() {
        // Clears the text only; currentValue keeps the last accepted number.
        inputValue.setInputFullText("", true);
    }

    /**
     * These four methods bypass the range check in updateComponent, and the next update recomputes
     * the button states.
     */
    public void disablePlusButton() {
        this.plusButton.disable();
    }

    public void disableMinusButton() {
        this.minusButton.disable();
    }
    
    public void enablePlusButton() {
        this.plusButton.enable();
    }

    public void enableMinusButton() {
        this.minusButton.enable();
    }
}
