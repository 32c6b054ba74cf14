/*
 * Lets a pager page set the selection state of all its buttons at once; selectAll walks the
 * frame's component array, skips empty slots and non-button components, and then repaints the
 * pager window.
 */
package com.bridalio.safeq.ui.pager.display;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.dimension.Metric;

import jp.co.ricoh.dsdk.panel.Window;

public class ButtonDisplayFrame extends DisplayFrame {
    public ButtonDisplayFrame(Window parentWindow, Metric metric, int indent) {
        super(parentWindow, metric, indent);
    }

    public void selectAll(boolean selected) {
        SafeqComponent[] components = getComponentArray();

        for (int i = 0; i < components.length; i++) {
            if (components[i] != null) {
                if (components[i] instanceof SafeqButton) {
                    ((SafeqButton) components[i]).setSelected(selected, false);
                }
            }
        }

        // A single repaint after the loop covers every button changed above.
        getPagerWindow().repaint();
    }
}
