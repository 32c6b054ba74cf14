package com.bridalio.safeq.ui.component.radio;

import com.bridalio.safeq.ui.component.radio.button.SafeqRadioButton;

import java.util.ArrayList;
import java.util.List;

import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * Keeps a group of radio buttons where a press deselects every other selected button. Indexes are
 * assigned only by initializeButtons.
 */
public class SafeqRadioButtonSet {

    Window parentWindow;
    /**
     * Raw list that holds only SafeqRadioButton. Nulls are filtered out in add.
     */
    private final List radioButtons = new ArrayList();

    public SafeqRadioButtonSet(Window parentWindow) {
        this.parentWindow = parentWindow;
    }

    public SafeqRadioButtonSet(Window parentWindow, SafeqRadioButton[] buttons) {
        this(parentWindow);
        add(buttons);
    }


    /**
     * Adds new button to radio button set.
     * Should not be called after initializeButtons() invocation.
     *
     * @param radioButton Radio button to add.
     */
    public void add(SafeqRadioButton radioButton) {
        if (radioButton != null) radioButtons.add(radioButton);

    }

    /**
     * Adds buttons to radio button set.
     * Should not be called after initializeButtons() invocation.
     *
     * @param buttons Radio buttons to add.
     */
    public void add(SafeqRadioButton[] buttons) {
        if (buttons != null && buttons.length > 0) {
            for (int i = 0; i < buttons.length; i++) {
                add(buttons[i]);
            }
        }
    }

    /**
     * Adds index to button and assigns the deselection listener to all of the buttons.
     */
    public void initializeButtons() {
        // Each button's index becomes its list position, held as a short. Calling this twice adds
        // a second deselection listener to every button.
        for (short i = 0; i < radioButtons.size(); i++) {
            SafeqRadioButton radioButton = (SafeqRadioButton) radioButtons.get(i);
            radioButton.setIndex(i);
            radioButton.addActionListener(createSwitchActionListener(i));
        }
    }

    /**
     * Adds actionListener to all buttons in RadioButtonSet.
     *
     * @param actionListener ActionListener.
     */
    public void addActionListener(ActionListener actionListener) {
        if (actionListener != null) {
            for (short i = 0; i < radioButtons.size(); i++) {
                SafeqRadioButton radioButton = (SafeqRadioButton) radioButtons.get(i);
                radioButton.addActionListener(actionListener);
            }
        }
    }

    /**
     * Returns the radio buttons as an array.
     *
     * @return Array of radio buttons.
     */
    public SafeqRadioButton[] getRadioButtons() {
        return (SafeqRadioButton[]) ((SafeqRadioButton[]) radioButtons.toArray(new SafeqRadioButton[radioButtons.size()]));
    }

    /**
     * Disables all buttons.
     */
    public void disable() {
        // Same lock as deselectRadioButton, so enabling or disabling never interleaves with a
        // deselection pass.
        synchronized (this) {
            for (short i = 0; i < radioButtons.size(); i++) {
                SafeqRadioButton radioButton = (SafeqRadioButton) radioButtons.get(i);
                radioButton.disable();
            }
        }
    }

    /**
     * Enables all buttons.
     */
    public void enable() {
        synchronized (this) {
            for (short i = 0; i < radioButtons.size(); i++) {
                SafeqRadioButton radioButton = (SafeqRadioButton) radioButtons.get(i);
                radioButton.enable();
            }
        }
    }

    /**
     * Returns index (Id) of marked radio buton. Looks for it in the SafeqRadioButtonSet.
     * Returns wrong value if initializeButtons() was not called.
     *
     * @return index of selected radio button.
     */
    public int getIndexSelected() {
        // -1 when no button is selected. If several are selected, the last one in list order wins.
        int selectedIndex = -1;
        int i;
        for ( i = 0; i < radioButtons.size(); i++) {
            SafeqRadioButton radioButton = (SafeqRadioButton) radioButtons.get(i);
            if (radioButton.isSelected()) {
                selectedIndex=radioButton.getIndex();
            }
        }
        return selectedIndex;
    }

    /**
     * Removes all buttons from adapter.
     */
    public void removeAll() {
        // Only empties the list. Buttons keep the deselection listeners already added, which still
        // point at this set.
        radioButtons.clear();
    }


    /**
     * Creates actionListener to particular button.
     *
     * @param pressedButtonIndex Index.
     * @return ActionListener.
     */
    private ActionListener createSwitchActionListener(final short pressedButtonIndex) {
        // The index is captured when the listener is created. Later changes to the list do not
        // update it.
        return new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                deselectRadioButton(pressedButtonIndex);
            }
        };
    }

    /**
     * Deselect all buttons except of particular.
     *
     * @param pressedButtonIndex Index.
     */
    private void deselectRadioButton(short pressedButtonIndex) {
        synchronized (this) {
            for (int i = 0; i < radioButtons.size(); i++) {
                SafeqRadioButton radioButton = (SafeqRadioButton) radioButtons.get(i);
                // The pressed button is left as it is; only the others are cleared.
                if (i != pressedButtonIndex && radioButton.isSelected()) {
                    radioButton.setSelected(false, true);
                }
            }
        }
    }
}
