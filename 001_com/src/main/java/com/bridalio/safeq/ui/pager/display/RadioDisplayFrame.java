/*
 * Shows a page of radio buttons and makes their selection exclusive: add tags each radio button
 * with its array position, and update, on a SelectItemEvent, deselects every selected button whose
 * position differs from the event's index.
 */
package com.bridalio.safeq.ui.pager.display;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.radio.button.SafeqRadioButton;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.pager.SelectItemEvent;

import java.util.Observable;
import java.util.Observer;

import jp.co.ricoh.dsdk.panel.Window;

public class RadioDisplayFrame extends DisplayFrame implements Observer {

    public RadioDisplayFrame(Window parentWindow, Metric metric, int indent) {
        super(parentWindow, metric, indent);
    }

    public void add(SafeqComponent[] components) {
        for (short i = 0; i < components.length; i++) {
            if (components[i] instanceof SafeqRadioButton) {
                SafeqRadioButton button = (SafeqRadioButton) components[i];
                // The index is the position in the whole array, non-radio components included, so
                // with a label at position 0 the first radio button gets index 1.
                button.setIndex(i);
            }
            super.add(components[i]);
        }
    }

    public void update(Observable o, Object arg) {
        if (arg instanceof SelectItemEvent) {
            SelectItemEvent selectedItem = (SelectItemEvent) arg;

            SafeqComponent[] components = getComponentArray();
            for (int i = 0; i < components.length; i++) {
                if (components[i] != null) {
                    if (components[i] instanceof SafeqRadioButton) {
                        SafeqRadioButton radioButton = ((SafeqRadioButton) components[i]);
                        // Only buttons that differ from the chosen one and are currently selected
                        // are touched, so the chosen button is left as it is.
                        if (radioButton.getIndex() != selectedItem.getIndex()) {
                            if (radioButton.isSelected()) {
                                radioButton.setSelected(false, true);
                            }
                        }
                    }
                }
            }
        }
    }
}
