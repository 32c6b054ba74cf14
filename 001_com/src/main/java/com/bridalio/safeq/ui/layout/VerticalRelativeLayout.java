/*
 * Lays components out in one column inside the envelope. Vertically the whole column is aligned as
 * a block, with componentIndent between neighbours. Horizontally each component is aligned on its
 * own against the envelope width. Each pass changes one coordinate and keeps the other from the
 * component's current metric, so running both gives the final position.
 */
package com.bridalio.safeq.ui.layout;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.dimension.MetricUtils;
import com.bridalio.safeq.ui.layout.alignment.LayoutHorizontalAlignment;
import com.bridalio.safeq.ui.layout.alignment.LayoutVerticalAlignment;

import eu.bridalio.logger.Logger;

import java.util.Vector;

public class VerticalRelativeLayout extends AbstractRelativeLayout {
    private static final String SUBSYS = "VerticalRelativeLayout";

    public VerticalRelativeLayout(Metric envelope, int verticalIndent) {
        this(envelope, verticalIndent, LayoutHorizontalAlignment.CENTER,
            LayoutVerticalAlignment.MIDDLE);
    }

    public VerticalRelativeLayout(Metric envelope, int verticalIndent, int horizontalAlignment,
        int verticalAlignment) {
        super(envelope, verticalIndent, horizontalAlignment, verticalAlignment);
    }

    protected void arrangeHorizontally(boolean repaint) {
        Vector components = getComponentVector();

        for (int i = 0; i < components.size(); i++) {
            SafeqComponent cmp = (SafeqComponent) components.get(i);
            Metric m = cmp.getMetric();

            int xPos = 0;

            // The switch runs inside the loop, so an unknown code returns before any component
            // moves; with no components nothing is logged.
            switch (horizontalAlignment) {
            case LayoutHorizontalAlignment.LEFT:
                xPos = envelope.getPosX();
                break;
            case LayoutHorizontalAlignment.CENTER:
                // With envelope x 0, width 200 and a component width of 80, CENTER gives x 60 and
                // RIGHT gives x 120.
                xPos = envelope.getPosX() + (envelope.getWidth() - m.getWidth()) / 2;
                break;
            case LayoutHorizontalAlignment.RIGHT:
                xPos = envelope.getPosX() + envelope.getWidth() - m.getWidth();
                break;
            default:
                Logger.writeMessage("Horizontal alignment not specified correctly ("
                    + horizontalAlignment + ").", SUBSYS, Logger.ERROR);
                return;
            }

            // Only x changes here; y is set separately by the vertical pass.
            cmp.setPosition(xPos, m.getPosY());

            if (repaint) {
                cmp.paintComponent();
            }
        }
    }

    protected void arrangeVertically(boolean repaint) {
        int yPos = 0;

        // This sets the column's starting y. With envelope y 0, height 400 and a column height of
        // 300, MIDDLE gives 50 and BOTTOM gives 100. An unknown code logs an error and moves
        // nothing.
        switch (verticalAlignment) {
        case LayoutVerticalAlignment.TOP:
            yPos = envelope.getPosY();
            break;
        case LayoutVerticalAlignment.MIDDLE:
            yPos = envelope.getPosY() + (envelope.getHeight() - getComponentTotalHeight()) / 2;
            break;
        case LayoutVerticalAlignment.BOTTOM:
            yPos = envelope.getPosY() + envelope.getHeight() - getComponentTotalHeight();
            break;
        default:
            Logger.writeMessage("Vertical alignment not specified correctly (" + verticalAlignment
                + ").", SUBSYS, Logger.ERROR);
            return;
        }

        Vector components = getComponentVector();
        for (int i = 0; i < components.size(); i++) {
            SafeqComponent cmp = (SafeqComponent) components.get(i);
            Metric m = cmp.getMetric();

            cmp.setPosition(m.getPosX(), yPos);
            // Moves down past this component and one gap, so the next component starts right below
            // it.
            yPos += m.getHeight() + componentIndent;

            if (repaint) {
                cmp.paintComponent();
            }
        }
    }

    /**
     * Adds one indent for each gap between neighbours to the total from MetricUtils: four
     * components with indent 5 add 15.
     */
    private int getComponentTotalHeight() {
        Vector components = getComponentVector();
        int height = MetricUtils.getComponentTotalHeight(components);
        height += (components.size() - 1) * componentIndent;
        return height;
    }
}
