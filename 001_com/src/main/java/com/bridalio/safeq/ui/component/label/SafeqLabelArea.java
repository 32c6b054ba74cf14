/*
 * Wraps a multi-line LabelArea so it can be placed, shown and refreshed through the shared
 * component interface, using a Metric for its bounds. Text can be replaced one line at a time or
 * as a whole array. In the array case, existing lines are reused, surplus ones removed and missing
 * ones appended. wrapText reflows the current lines to the metric's width, less a margin on each
 * side, and feeds the result back through the array update. Methods that need the metric log an
 * error and return when it is null.
 */
package com.bridalio.safeq.ui.component.label;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.framework.FontMetric;

import eu.bridalio.logger.Logger;
import eu.bridalio.utils.StringUtils;

import jp.co.ricoh.dsdk.panel.LabelArea;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * Encapsulation class to encapsulate LabelArea.
 */
public class SafeqLabelArea extends LabelArea implements SafeqComponent {
    private static final long serialVersionUID = 3695052185808211305L;
    private static final String SUBSYS = "SafeqLabelArea";

    /**
     * Parent
     */
    private final Window parentWindow;

    /**
     * the metric
     */
    private Metric metric;

    /**
     * Wrap text margin
     */
    private int labelWrapMargin = 1;


    /**
     * Constructor
     */

    public SafeqLabelArea(Window parentWindow) {
        // The metric stays null until setMetric is called, so setPosition and wrapText only log an
        // error until then.
        super("");
        this.parentWindow = parentWindow;
    }

    public SafeqLabelArea(Window parentWindow, String text) {
        super(text);
        this.parentWindow = parentWindow;
    }

    public SafeqLabelArea(Window parentWindow, Text text) {
        super(text);
        this.parentWindow = parentWindow;
    }

    public SafeqLabelArea(Window parentWindow, String[] text) {
        super(text);
        this.parentWindow = parentWindow;
    }

    public SafeqLabelArea(Window parentWindow, Text... text) {
        super(text);
        this.parentWindow = parentWindow;
    }

    /**
     * Gets the metric
     * @return the metric
     */
    public Metric getMetric() {
        return metric;
    }


    /**
     * Sets the metric for label
     * @param metric
     *             the metric
     */
    public void setMetric (final Metric metric) {
        // A null metric is rejected, and the previous metric, possibly still null, is kept.
        if (metric == null) {
            Logger.writeMessage("Unable to set new metric. Input value 'metric' is null.", SUBSYS, Logger.ERROR);
            return;
        }
        this.metric = metric;
        applyCurrentMetric();
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#enable()
     */
    @Override
    public void enable() {
        super.setEnabled(true);
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#disable()
     */
    @Override
    public void disable() {
        super.setEnabled(false);
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#paintComponent()
     */
    @Override
    public void paintComponent() {
        repaint();
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#addToParent()
     */
    @Override
    public void addToParent() {
        parentWindow.add(this);
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#removeFromParent()
     */
    @Override
    public void removeFromParent() {
        parentWindow.remove(this);
    }

    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#setVisible(boolean, boolean)
     */
    @Override
    public void setVisible(final boolean visible, final boolean updateGraphics) {
        this.setVisible(visible);
        if (updateGraphics) {
            repaint();
        }
    }
    /* (non-Javadoc)
     * @see com.bridalio.safeq.ui.component.SafeqComponent#setPosition(int, int)
     */
    @Override
    public void setPosition (int posX, int posY) {
        if (metric == null) {
            Logger.writeMessage("Position cannot be set. Class member 'metric' is null", SUBSYS, Logger.ERROR);
            return;
        }
        
        metric.setPosX(posX);
        metric.setPosY(posY);
        applyCurrentMetric();
    }

    
    /**
     * Replaces one line by index and always repaints. A null text is logged and ignored.
     */
    public void update(final String text, final int index) {
        if (text == null) {
            Logger.writeMessage("Unable to update text. Input value 'text' is null.", SUBSYS, Logger.ERROR);
            return;
        }
        
        this.setText(text, index);
        super.repaint();
    }

    public void update(final Text text, final int index) {
        if (text == null) {
            Logger.writeMessage("Unable to update text. Input value 'text' is null.", SUBSYS, Logger.ERROR);
            return;
        }
        
        super.setText(text, index);
        this.repaint();
    }

    public void update(final Text[] texts, final boolean refresh) {
        if (texts == null) {
            Logger.writeMessage("Unable to update text. Input value 'texts' is null.", SUBSYS, Logger.ERROR);
            return;
        }
        
        final int currentLineCount = this.getTextList().length;

        // Surplus lines are removed from the last index downwards, so each removal leaves the
        // lower indices valid. For example, 5 current lines and 3 new texts remove indices 4 and
        // 3.
        for (int i = currentLineCount - 1; i >= texts.length; i--) {
            this.removeText(i);
        }

        // Remaining positions are overwritten in place and any extra texts are appended. For
        // example, 2 current lines and 4 new texts set indices 0 and 1 and add two lines. An empty
        // array removes every line.
        for (int i = 0; i < texts.length; i++) {
            if (i < currentLineCount) {
                this.setText(texts[i], i);
            } else {
                this.addText(texts[i]);
            }
        }

        // Repaints only when asked, unlike the single-line update methods.
        if (refresh) {
            this.repaint();
        }
    }
        
    public void wrapText(final boolean refresh) {
        if (metric == null) {
            Logger.writeMessage("Metric is not set, text cannot be wrapped.", SUBSYS, Logger.ERROR);
            return;
        }
        
        // The wrap uses one character width taken from the font.
        final int fontWidth = FontMetric.getFontSingleCharWidth(super.getFont());
        // Usable width is the metric width minus the margin on both sides: a width of 200 with the
        // default margin of 1 gives 198.
        final int componentWidth = metric.getWidth() - 2 * labelWrapMargin;
        // The wrapped lines are built from the current lines and written back through update,
        // which reuses, removes or appends lines to match.
        final Text[] wrappedText = StringUtils.createWrappedText(this.getTextList(), componentWidth, fontWidth);
        update(wrappedText, refresh);
    }
 
    /**
     * Sets wrap margin
     * @param margin wrap margin
     */
    public void setWrapMargin(final int margin){
        // The value is stored as given and used by the next wrapText call.
        labelWrapMargin = margin;
    }

    private void applyCurrentMetric() {
        // Called only after a null check on metric, because it dereferences it.
        this.setBounds(metric.getPosX(), metric.getPosY(), metric.getWidth(), metric.getHeight());
    }
}
