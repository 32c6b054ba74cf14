/*
 * Base for list rows that act as radio buttons: it swaps the plain colorful button for a colorful
 * radio button and keeps a short index for the SafeqRadioButton contract, defaulting to 0.
 */
package com.bridalio.safeq.ui.pager.component;

import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.radio.button.SafeqColorfulRadioButton;
import com.bridalio.safeq.ui.component.radio.button.SafeqRadioButton;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.terminal.scan.ScanListBrowserItem;

import jp.co.ricoh.dsdk.panel.Window;

public abstract class AbstractObservableRadioListItem extends AbstractObservableListItem implements SafeqRadioButton {

    protected short index = 0;

    public AbstractObservableRadioListItem(Window parentWindow, Metric itemMetric) {
        super(parentWindow, itemMetric);
    }

    @Override
    protected SafeqColorfulButton createButton(Window parentWindow, Metric metric) {
        return new SafeqColorfulRadioButton(parentWindow);
    }

    @Override
    public void setIndex(short index) {
        this.index = index;
    }

    @Override
    public short getIndex() {
        return index;
    }

    /**
     * Helper for subclasses that makes a label at the given metric, styled as a scan parameter
     * label, showing the item's name.
     */
    protected SafeqLabel createTitleLabel(Window parentWindow, ScanListBrowserItem valueItem, Metric nameLabelMetric) {
        SafeqLabel nameLabel = new SafeqLabel(parentWindow);
        nameLabel.setMetric(nameLabelMetric);
        ScreenStyleProviderFactory.getStyleProvider().applyScanParameterLabelStyle(nameLabel);
        nameLabel.updateText(valueItem.getName(), false);
        return nameLabel;
    }

}
