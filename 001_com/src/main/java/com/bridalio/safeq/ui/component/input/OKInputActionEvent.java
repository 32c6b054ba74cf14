package com.bridalio.safeq.ui.component.input;

import jp.co.ricoh.dsdk.panel.event.ActionEvent;

/**
 * Use to notify about valid of user's input
 *
 */
public class OKInputActionEvent extends ActionEvent {

    private String input;
    private boolean isValid;
    private String whenFailInput;

    /**
     * Starts as valid with an empty fallback text. A listener that rejects the input without
     * setting a fallback therefore clears the stored text.
     */
    public OKInputActionEvent(final Object source, final String input) {
        super(source);
        this.isValid = true;
        this.whenFailInput = "";
        this.input = input;
    }

    /** Return input in text format
     * provided by the constructor.
     * @return the input as text.
     */
    public String getInput() {
        return input;
    }

    /**
     * Set input as validate or invalidate, to update again the softkeyboard with old information.
     *
     * @param isValid whether the input is valid
     */
    public void setValid(boolean isValid) {
        // When false after the OK listener returns, the input component replaces its text, echo
        // and display with getWhenFailInput.
        this.isValid = isValid;
    }

    /**
     * Get the validation of input.
     *
     * @return the validation of the input.
     */
    public boolean isValid() {
        return isValid;
    }

    /**
     * Get the whenFailedInput for update function
     *
     * @return the whenFailedInput.
     */
    public String getWhenFailInput() {
        return whenFailInput;
    }

    /**
     * Get the input as int
     *
     * @return the input as int
     */
    public int getInputAsInt() {
        // Parsed as a signed decimal with no trimming: "-12" gives -12, while " 12", "12a" or null
        // throw NumberFormatException.
        return new Integer(getInput());
    }

    /**
     * Set the input if it failed in case of an validation
     *
     * @param whenFailInput the input used when validation fails
     */
    public void setWhenFailInput(final String whenFailInput) {
        this.whenFailInput = whenFailInput;
    }
}
