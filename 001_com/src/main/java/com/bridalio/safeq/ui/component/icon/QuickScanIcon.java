/*
 * Draws a small glyph of three light-gray bars stacked in a vertical layout, each one line high
 * and shorter than the one above it.
 */
package com.bridalio.safeq.ui.component.icon;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;

import jp.co.ricoh.dsdk.panel.AttributeColor;
import jp.co.ricoh.dsdk.panel.Color;
import jp.co.ricoh.dsdk.panel.Window;

public class QuickScanIcon extends VerticalRelativeLayout {

    private static final int VERTICAL_INDENT = 2;
    private static final int LINES_COUNT = 3;
    private static final int MAX_LINE_WIDTH = 10;

    private static final Metric metric = new Metric(0, 0, 20, 7);

    /**
     * One color object is shared by every bar of every instance; it sets only the background
     * attribute.
     */
    private static final AttributeColor color = getColor();

    public QuickScanIcon(Window parent) {
        // Each instance gets a new Metric built from the static 20 by 7 template.
        super(new Metric(metric), VERTICAL_INDENT, VERTICAL_INDENT, VERTICAL_INDENT);
        add(createLines(parent));
    }

    private static SafeqComponent[] createLines(Window parent) {
        SafeqComponent[] components = new SafeqComponent[LINES_COUNT];
        for (int i = 0; i < LINES_COUNT; i++) {
            // Width shrinks by thirds with integer division: for i = 0, 1 and 2 it is 10*3/3 = 10,
            // 10*2/3 = 6 and 10*1/3 = 3.
            Metric labelMetric = new Metric(0, 0, MAX_LINE_WIDTH * (LINES_COUNT - i) / LINES_COUNT, 1);
            SafeqLabel label = new SafeqLabel(parent, labelMetric);
            label.setAttributeColor(color);
            components[i] = label;
        }

        return components;
    }

    private static AttributeColor getColor() {
        AttributeColor color = new AttributeColor();
        color.setColor(AttributeColor.Attribute.BG, Color.LIGHT_GRAY);
        return color;
    }

}
