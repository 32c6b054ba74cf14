/*
 * Shows one billing code as a selectable pager row: a name line built from code and description, a
 * smaller line with the chain of codes chosen so far, and a "| +" marker when the code has
 * children. The labels are built after the superclass has created the button and delimiter, and
 * are added to its layout. A click flips the selection, repaints, and sends observers a
 * SelectItemEvent with this row's index, the code's id, the new state and the BillingCode itself.
 * The index comes from the SafeqRadioButton setter and stays 0 until set.
 */
package com.bridalio.safeq.ui.pager.component;

import com.bridalio.safeq.billingcode.BillingCodeTreeItem;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.radio.button.SafeqRadioButton;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;
import com.bridalio.safeq.ui.pager.SelectItemEvent;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.safeq.ui.style.providers.ScreenStyleProvider;
import com.bridalio.terminal.billingcode.BillingCode;

import java.util.List;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.Window;

public class BillingCodeListItem extends AbstractObservableListItem implements SafeqRadioButton {

    private final BillingCode billingCode;
    private final List history;
    private SafeqLabel billingCodeNameLabel;
    private SafeqLabel billingCodePathLabel;
    private SafeqLabel expandLabel;
    private short index = 0;

    public BillingCodeListItem(Window parentWindow, Metric metric, BillingCode billingCode, List history) {
        super(parentWindow, metric);
        this.billingCode = billingCode;
        this.history = history;

        // The labels exist only after createComponents returns and the selection hooks dereference
        // them, so nothing may select this item before construction ends; styling must follow
        // creation.
        createComponents(parentWindow, metric);
        applyLabelStyle();
    }

    /* SafeqRadioButton implementation */
    public void setIndex(short index) {
        this.index = index;
    }

    public short getIndex() {
        return index;
    }

    /* AbstractObservableListItem events */
    protected void setLabelAttributeType(AttributeType attributeType) {
        billingCodeNameLabel.setAttributeType(attributeType);
        billingCodePathLabel.setAttributeType(attributeType);
        expandLabel.setAttributeType(attributeType);
    }

    protected void repaintLabels() {
        billingCodeNameLabel.repaint();
        billingCodePathLabel.repaint();
        expandLabel.repaint();
    }

    protected void onItemSelected() {
        // setChanged must come before notifyObservers, because java.util.Observable skips
        // notifying unless the changed flag is set, and it clears the flag afterwards.
        setSelected(!isSelected(), true);
        setChanged();
        // isSelected is read after the toggle, so the event carries the new state.
        notifyObservers(new SelectItemEvent(index, billingCode.getId().longValue(), isSelected(), billingCode));
    }

    private void createComponents(Window parentWindow, Metric metric) {
        final int leftPadding = 8;
        // For example, code A1 with description Travel gives the name "A1 - Travel".
        String name = (new StringBuffer())
                .append(billingCode.getCode())
                .append(" - ")
                .append(billingCode.getDescription())
                .toString();
        String message = getHistoryMessage(history);

        billingCodeNameLabel = new SafeqLabel(parentWindow, name);
        // The widths leave room for the expand marker on the right: for a 300x40 item the name
        // label is 300-8-55=237 wide and 18 high at x 8, the path label is 245 wide at y 24, and
        // the expand label starts at x 244 with height 39.
        billingCodeNameLabel.setMetric(new Metric(leftPadding, 0, metric.getWidth() - leftPadding - 55, 18));
        billingCodeNameLabel.setFont(Font.F16);

        billingCodePathLabel = new SafeqLabel(parentWindow, message);
        billingCodePathLabel.setMetric(new Metric(leftPadding, 24, metric.getWidth() - 55, 12));
        billingCodePathLabel.setFont(Font.F12);

        // When getHasChildren is false the marker text is empty, so the label still holds its slot
        // but shows nothing.
        expandLabel = new SafeqLabel(parentWindow, billingCode.getHasChildren().booleanValue() ? "| +" : "");
        expandLabel.setMetric(new Metric(metric.getWidth() - 56, 1, 35, metric.getHeight() - 1));
        expandLabel.setFont(Font.F24);

        // The name and path labels are stacked in a vertical layout starting at the left padding;
        // that layout and the expand label are then added to the item's absolute layout beside the
        // button and delimiter.
        AbstractRelativeLayout billingCodeInfo =
                new VerticalRelativeLayout(new Metric(leftPadding, 1, metric.getWidth() - 2, metric.getHeight()), 1, 0, 1);
        billingCodeInfo.add(new SafeqComponent[] {billingCodeNameLabel, billingCodePathLabel});

        addComponent(new SafeqComponent[] {billingCodeInfo, expandLabel});
    }

    /**
     * Walks the history in order, appending each entry's selected code followed by " -> " and
     * skipping null entries and entries with no selection, then ends with this item's own code.
     * For example, entries selecting 10, nothing and 20, with own code 30, give "10 -> 20 -> 30";
     * a null or empty history gives just "30". Each non-null entry must be a BillingCodeTreeItem,
     * or the cast throws ClassCastException.
     */
    private String getHistoryMessage(List history) {
        String message = "";
        if (history != null && history.size() > 0) {
            for (int i = 0; i < history.size(); i++) {
                if (history.get(i) != null) {
                    BillingCodeTreeItem historyItem = (BillingCodeTreeItem) history.get(i);
                    if (historyItem.getSelectedBillingCode() != null) {
                        message = (new StringBuffer())
                                .append(message)
                                .append(historyItem.getSelectedBillingCode().getCode())
                                .append(" -> ")
                                .toString();
                    }
                }
            }
        }
        message = (new StringBuffer())
                .append(message)
                .append(billingCode.getCode())
                .toString();
        return message;
    }

    /**
     * The name and the marker get the list label style and the path gets the note style; this runs
     * after createComponents has created the labels and set their fonts.
     */
    private void applyLabelStyle() {
        ScreenStyleProvider styleProvider = ScreenStyleProviderFactory.getStyleProvider();
        styleProvider.applyItemListLabelStyle(billingCodeNameLabel);
        styleProvider.applyItemListLabelStyle(expandLabel);
        styleProvider.applyItemListNoteLabelStyle(billingCodePathLabel);
    }

}
