/*
 * Shows one folder entry in a scan destination browser as a radio-style list row. The row has a
 * folder icon at the left, the entry's name in the middle and a ">" arrow at the right edge,
 * placed by the nested metric helper from the row's size. Selecting the row only ever turns
 * selection on; tapping a selected row leaves it selected. Attribute and repaint changes reach the
 * two labels but not the icon.
 */
package com.bridalio.safeq.ui.pager.component;

import com.bridalio.safeq.ui.component.icon.IconFactory;
import com.bridalio.safeq.ui.component.icon.SafeqImageIcon;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.terminal.scan.ScanListBrowserItem;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Window;

public class ScanParameterFolderBrowseItem extends AbstractObservableRadioListItem {

    private final static String ARROW = ">";

    private final SafeqLabel label;

    private final SafeqLabel arrow;

    private final SafeqImageIcon image;

    public ScanParameterFolderBrowseItem(Window parentWindow, Metric metric, ScanListBrowserItem valueItem) {
        // Icon, arrow and name label are added in that order.
        super(parentWindow, metric);

        Metric iconMetric = MetricFactory.createIconMetric();
        image = new SafeqImageIcon(parentWindow, IconFactory.getSharedIcon("folder.bmp"), iconMetric);
        addComponent(image);

        Metric arrowMetric = MetricFactory.createArrowMetric(metric);
        arrow = new SafeqLabel(parentWindow, ARROW, arrowMetric);
        ScreenStyleProviderFactory.getStyleProvider().applyScanParameterLabelStyle(arrow);
        addComponent(arrow);

        Metric nameLabelMetric = MetricFactory.createLabelMetric(metric);
        label = createTitleLabel(parentWindow, valueItem, nameLabelMetric);
        addComponent(label);
    }

    @Override
    protected void onItemSelected() {
        // Unlike toggling list items, this only selects; a second tap is ignored.
        if (!isSelected()) {
            setSelected(true, true);
        }
    }

    @Override
    protected void setLabelAttributeType(AttributeType type) {
        // The icon has no label attributes, so it is left out here and in repaintLabels.
        label.setAttributeType(type);
        arrow.setAttributeType(type);
    }

    @Override
    protected void repaintLabels() {
        label.repaint();
        arrow.repaint();
    }

    private static class MetricFactory {

        private static final int IMAGE_WIDTH = 44;

        private static final int IMAGE_HEIGHT = 44;

        private static final int ARROW_WIDTH = 20;

        private static final int IMAGE_INDENT = 2;

        public static Metric createIconMetric() {
            // Fixed 44x44 icon inset 2 pixels from the top-left, independent of the row size.
            return new Metric(IMAGE_INDENT, IMAGE_INDENT, IMAGE_WIDTH, IMAGE_HEIGHT);
        }

        public static Metric createArrowMetric(Metric metric) {
            // Example: a 300x50 row puts the arrow at 280,1 with size 20x48.
            return new Metric(metric.getWidth() - ARROW_WIDTH, 1, ARROW_WIDTH, metric.getHeight()
                    - 2);
        }

        public static Metric createLabelMetric(Metric metric) {
            // For the same 300x50 row the label starts at 47,1 and is 233 wide, ending exactly
            // where the arrow begins at 280.
            return new Metric(IMAGE_INDENT + IMAGE_WIDTH + 1,
                    1,
                    metric.getWidth() - IMAGE_WIDTH - ARROW_WIDTH - IMAGE_INDENT - 1,
                    metric.getHeight() - 2);
        }

    }
}
