/*
 * Vertical layout that holds the components shown on one pager page, together with the window
 * hosting the pager; displayItems replaces whatever is shown with a new set.
 */
package com.bridalio.safeq.ui.pager.display;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;

import jp.co.ricoh.dsdk.panel.Window;

public class DisplayFrame extends VerticalRelativeLayout {
    private final Window pagerWindow;

    public DisplayFrame(Window pagerWindow, Metric metric, int indent) {
        super(metric, indent, 0, 0);
        this.pagerWindow = pagerWindow;
    }

    public void displayItems(SafeqComponent[] components) {
        // Existing items are detached and cleared first, so repeated calls replace the page
        // instead of appending to it.
        if (super.size() > 0) {
            removeDisplayedItems();
        }
        add(components);
        displayItems();
    }

    public void removeDisplayedItems() {
        super.removeFromParent();
        super.removeAll();
    }

    public Window getPagerWindow() { return pagerWindow; }
}
