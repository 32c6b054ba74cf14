/*
 * Builds one clickable pager row: a colorful button filling the row, with a one-pixel delimiter
 * line along its bottom, both held in an absolute layout to which subclasses add their own labels.
 * The item registers itself as the button's listener, so every click reaches onItemSelected, which
 * subclasses implement; extending Observable lets them notify observers. Selection state is kept
 * here and mirrored onto the button, while label attributes and repainting are left to subclass
 * hooks. SafeqButton calls go to the button, and metric, painting, visibility and parent handling
 * go to the layout.
 */
package com.bridalio.safeq.ui.pager.component;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.layout.AbsoluteLayout;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.safeq.ui.style.providers.ScreenStyleProvider;

import java.util.Observable;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public abstract class AbstractObservableListItem extends Observable implements SafeqButton, ActionListener {

    private final AbsoluteLayout layout;
    private final SafeqColorfulButton button;
    private final SafeqLabel delimiter;
    private boolean selected = false;

    public AbstractObservableListItem(Window parentWindow, Metric itemMetric) {
        // The button keeps the item's size but sits at offset 0,0 instead of the item's own
        // position, e.g. a 300x40 item at 10,80 gets a 300x40 button at 0,0.
        Metric buttonMetric = new Metric(0, 0, itemMetric.getWidth(), itemMetric.getHeight());
        ScreenStyleProvider styleProvider = ScreenStyleProviderFactory.getStyleProvider();

        // createButton is overridable and runs inside this constructor, before any subclass field
        // initializers, so overrides must not depend on subclass state.
        button = createButton(parentWindow, buttonMetric);
        button.setMetric(buttonMetric);
        styleProvider.applyItemListColorfulButtonStyle(button);
        // Registering this item as the listener is what routes clicks through actionPerformed to
        // onItemSelected.
        button.addActionListener(this);

        delimiter = new SafeqLabel(parentWindow, "");
        // The delimiter is a one-pixel-high line on the item's last row: for a height of 40 it
        // sits at y 39 and spans the full width.
        delimiter.setMetric(new Metric(0, itemMetric.getHeight() - 1, itemMetric.getWidth(), 1));
        styleProvider.applyDelimiterColor(delimiter);

        layout = new AbsoluteLayout(itemMetric);
        layout.add(button);
        layout.add(delimiter);
    }

    /**
     * The base version ignores buttonMetric because the constructor sets the metric after
     * creation; subclasses override this to supply another button type.
     */
    protected SafeqColorfulButton createButton(Window parentWindow, Metric buttonMetric) {
        return new SafeqColorfulButton(parentWindow);
    }

    public void addComponent(SafeqComponent[] items) {
        layout.add(items);
    }

    public void addComponent(SafeqComponent item) {
        layout.add(item);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        onItemSelected();
    }

    @Override
    public void addActionListener(ActionListener actionListener) {
        button.addActionListener(actionListener);
    }

    @Override
    public void normal(boolean b) {
        button.normal(b);
    }

    @Override
    public void reverse(boolean b) {
        button.reverse(b);
    }

    /**
     * Goes through setSelected, so the button, label attributes and repaint follow the flipped
     * flag.
     */
    public void toggle(boolean repaintParent) {
        setSelected(!selected, repaintParent);
    }

    /**
     * Sets selection state and inverts the label attributes while selected
     */
    public void setSelected(boolean selected, boolean repaintParent) {
        // The flag is stored before the subclass hooks run, so isSelected already reports the new
        // state inside them; repaintLabels comes last so labels redraw with the attribute just
        // set.
        this.selected = selected;
        button.setSelected(selected, repaintParent);
        if (selected) {
            setLabelAttributeType(AttributeType.INVERSE);
        } else {
            setLabelAttributeType(AttributeType.NONE);
        }
        repaintLabels();
    }

    /**
     * Works like setSelected, but also grays the button background on every call, whether
     * selecting or deselecting.
     */
    public void setSelectedIncompatibleJob(boolean selected, boolean repaintParent) {
        this.selected = selected;
        button.setSelected(selected, repaintParent);
        button.setGrayBackground();
        if (selected) {
            setLabelAttributeType(AttributeType.INVERSE);
        } else {
            setLabelAttributeType(AttributeType.NONE);
        }
        repaintLabels();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setClickAble(boolean clickAble) {
        button.setClickAble(clickAble);
    }

    @Override
    public void enable() {
        button.enable();
    }

    @Override
    public void disable() {
        button.disable();
    }

    public void setGrayBackground() {
        button.setGrayBackground();
    }

    public Metric getMetric() {
        return layout.getMetric();
    }

    public void setMetric(Metric metric) {
        layout.setMetric(metric);
    }

    public void paintComponent() {
        layout.paintComponent();
    }

    public void addToParent() {
        layout.addToParent();
    }

    public void removeFromParent() {
        layout.removeFromParent();
    }

    public void setVisible(boolean visible, boolean paint) {
        layout.setVisible(visible, paint);
    }

    public void setPosition(int x, int y) {
        layout.setPosition(x, y);
    }

    /**
     * Called on every button click; subclasses decide whether to change selection and what to tell
     * observers.
     */
    protected abstract void onItemSelected();

    protected abstract void setLabelAttributeType(AttributeType attributeType);

    protected abstract void repaintLabels();

}
