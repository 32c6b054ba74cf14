/*
 * Builds one row of a print job's detail view: a left-styled description label followed by a value
 * component. The kind of value depends on the info item. A plain string or a Text value becomes a
 * styled label, and an image becomes an icon. Both sizes come from the dimension provider's
 * job-detail metrics, so every row of this kind shares the same description and value widths
 * whatever metric the row itself gets.
 */
package com.bridalio.safeq.ui.pager.component;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.icon.SafeqImageIcon;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.framework.print.PrintJobInfoItem;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;

import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public class PrintJobInfoListItem extends HorizontalRelativeLayout {

    public PrintJobInfoListItem(Window parentWindow, Metric metric, PrintJobInfoItem infoItem) {
        super(metric, 0);
        Metric descriptionMetric = getDescriptionMetric(metric);
        Metric valueMetric = getValueMetric(metric);
        // Description and value are built before either is added, and the description is added
        // first.
        SafeqLabel description = createDescription(parentWindow, infoItem, descriptionMetric);
        SafeqComponent value = createValue(parentWindow, infoItem, valueMetric);
        add(description);
        add(value);
    }

    private SafeqLabel createDescription(Window parentWindow, PrintJobInfoItem infoItem, Metric descriptionMetric) {
        SafeqLabel description = new SafeqLabel(parentWindow, new Text(infoItem.getDescription()));
        TerminalElementCreatorFacade.getElementStyleProvider().applyLeftLabelStyle(description);
        description.setMetric(descriptionMetric);
        return description;
    }

    private SafeqComponent createValue(Window parentWindow, PrintJobInfoItem infoItem, Metric valueMetric) {
        SafeqComponent value = null;
        // String is tested before image, so an item reporting both becomes a label. Anything that
        // is neither falls through to the Text-valued label.
        if (infoItem.isStringItem()) {
            value = createValueLabel(parentWindow, infoItem.getText(), valueMetric);
        } else if (infoItem.isImageItem()) {
            value = createValueImage(parentWindow, infoItem.getImageIcon(), valueMetric);
        } else {
            // Fallback case: uses the item's Text value instead of its plain string, while keeping
            // the same left label style.
            value = createValueText(parentWindow, infoItem.getTextValue(), valueMetric);
        }
        return value;
    }

    private SafeqLabel createValueLabel(Window parentWindow, String text, Metric metric) {
        SafeqLabel value = new SafeqLabel(parentWindow, text, metric);
        TerminalElementCreatorFacade.getElementStyleProvider().applyLeftLabelStyle(value);
        return value;
    }

    private SafeqComponent createValueImage(Window parentWindow, ImageIcon image, Metric metric) {
        // Overwrites the height on the metric it is given, which is the one returned by the
        // provider, so the icon is as tall as the image rather than the preset value height.
        metric.setHeight(image.getHeight());
        return new SafeqImageIcon(parentWindow, image, metric);
    }

    private SafeqLabel createValueText(Window parentWindow, Text text, Metric metric) {
        SafeqLabel value = new SafeqLabel(parentWindow, text, metric);
        TerminalElementCreatorFacade.getElementStyleProvider().applyLeftLabelStyle(value);
        return value;
    }

    private Metric getValueMetric(Metric metric) {
        // The argument is not consulted; the size comes only from the provider.
        return ElementDimensionProviderFactory.getElementDimensionProvider().getJobDetailValueMetric();
    }

    private Metric getDescriptionMetric(Metric metric) {
        // Same as the value metric: the provider decides the size, not the row's metric.
        return ElementDimensionProviderFactory.getElementDimensionProvider().getJobDetailDescriptionMetric();
    }

}
