/*
 * Lays components out in one row inside the envelope. Horizontally the whole row is aligned as a
 * block, with componentIndent between neighbours. Vertically each component is aligned on its own
 * against the envelope height. Each pass changes one coordinate and keeps the other from the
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

public class HorizontalRelativeLayout extends AbstractRelativeLayout {
    private static final String SUBSYS = "HorizontalRelativeLayout";

    public HorizontalRelativeLayout(Metric envelope, int horizontalIndent) {
        this(envelope, horizontalIndent, LayoutHorizontalAlignment.CENTER,
            LayoutVerticalAlignment.MIDDLE);
    }

    public HorizontalRelativeLayout(Metric envelope, int horizontalIndent,
        int horizontalAlignment, int verticalAlignment) {
        super(envelope, horizontalIndent, horizontalAlignment, verticalAlignment);
    }

    protected void arrangeHorizontally(boolean repaint) {
        int xPos = 0;

        // This sets the row's starting x. With envelope x 0, width 300 and a row width of 200,
        // CENTER gives 50 and RIGHT gives 100. An unknown code logs an error and leaves every
        // component in place.
        switch (horizontalAlignment) {
        case LayoutHorizontalAlignment.LEFT:
            xPos = envelope.getPosX();
            break;
        case LayoutHorizontalAlignment.CENTER:
            xPos = envelope.getPosX() + (envelope.getWidth() - getComponentTotalWidth()) / 2;
            break;
        case LayoutHorizontalAlignment.RIGHT:
            xPos = envelope.getPosX() + envelope.getWidth() - getComponentTotalWidth();
            break;
        default:
            Logger.writeMessage("Horizontal alignment not specified correctly ("
                + horizontalAlignment + ").", SUBSYS, Logger.ERROR);
            return;
        }

        Vector components = getComponentVector();
        for (int i = 0; i < components.size(); i++) {
            SafeqComponent cmp = (SafeqComponent) components.get(i);
            Metric m = cmp.getMetric();

            // Only x changes here; y stays as it is until the vertical pass sets it.
            cmp.setPosition(xPos, m.getPosY());
            // Moves past this component and one gap, so the next component starts right after it.
            xPos += m.getWidth() + componentIndent;

            if (repaint) {
                cmp.paintComponent();
            }
        }
    }

    protected void arrangeVertically(boolean repaint) {
        Vector components = getComponentVector();
        for (int i = 0; i < components.size(); i++) {
            SafeqComponent cmp = (SafeqComponent) components.get(i);
            Metric m = cmp.getMetric();

            int yPos = 0;
            // The switch runs inside the loop, so an unknown code returns before any component
            // moves; with no components nothing is logged.
            switch (verticalAlignment) {
            case LayoutVerticalAlignment.TOP:
                yPos = envelope.getPosY();
                break;
            case LayoutVerticalAlignment.MIDDLE:
                // With envelope y 0, height 100 and a component height of 40, MIDDLE gives y 30
                // and BOTTOM gives y 60.
                yPos = envelope.getPosY() + (envelope.getHeight() - m.getHeight()) / 2;
                break;
            case LayoutVerticalAlignment.BOTTOM:
                yPos = envelope.getPosY() + envelope.getHeight() - m.getHeight();
                break;
            default:
                Logger.writeMessage("Vertical alignment not specified correctly ("
                    + verticalAlignment + ").", SUBSYS, Logger.ERROR);
                return;
            }

            cmp.setPosition(m.getPosX(), yPos);

            if (repaint) {
                cmp.paintComponent();
            }
        }
    }

    /**
     * Adds one indent for each gap between neighbours to the total from MetricUtils: three
     * components with indent 10 add 20.
     */
    private int getComponentTotalWidth() {
        Vector components = getComponentVector();
        int width = MetricUtils.getComponentTotalWidth(components);
        width += (components.size() - 1) * componentIndent;
        return width;
    }
}
