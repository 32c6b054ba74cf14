/*
 * Turns entries of a finishing-options list into panel components. Option sets are wrapped in a
 * radio-switch list item that is sized by the print-job list metric and bound to the window given
 * at construction. Entries that are already components pass through unchanged.
 */
package com.bridalio.safeq.ui.framework.print.finishingoptions;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.radio.AbstractOptionSet;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.pager.component.DefaultRadioSwitchListItem;
import com.bridalio.safeq.ui.pager.creator.ListItemCreator;

import jp.co.ricoh.dsdk.panel.Window;

public class FinishingOptionCreator implements ListItemCreator {

    private final Window parentWindow;

    public FinishingOptionCreator(Window parentWindow) {
        this.parentWindow = parentWindow;
    }

    @Override
    public SafeqComponent createComponentListItem(Object item) {
        // Null is rejected with an exception. Any entry that is neither an option set nor a
        // component yields null instead of an exception.
        if (item == null) {
            throw new IllegalArgumentException("item can't be null");
        }

        if (item instanceof AbstractOptionSet) {
            Metric itemMetric = ElementDimensionProviderFactory.getElementDimensionProvider().
                    getPrintJobListItemMetric();
            return new DefaultRadioSwitchListItem(parentWindow, itemMetric, (AbstractOptionSet) item);
        } else if (item instanceof SafeqComponent) {
            return (SafeqComponent) item;
        } else {
            return null;
        }
    }
}
