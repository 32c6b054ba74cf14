/*
 * Tracks the chosen billing code while the user drills through nested billing code lists. levelUp
 * pushes the current list, page and selection onto a history stack before moving deeper; levelDown
 * pops the latest entry and restores the selection saved with it. update keeps the current code in
 * step with selection events.
 */
package com.bridalio.safeq.ui.pager.framework;

import com.bridalio.safeq.billingcode.BillingCodeTreeItem;
import com.bridalio.safeq.ui.pager.SelectItemEvent;
import com.bridalio.terminal.billingcode.BillingCode;
import com.bridalio.terminal.billingcode.BillingCodeList;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class BillingCodeHandler implements Observer {
    private BillingCode currentBillingCode;
    private List history = new ArrayList();

    public void levelUp(BillingCodeList billingCodeList, int currentPage) {
        history.add(new BillingCodeTreeItem(billingCodeList, currentPage, currentBillingCode));
    }

    public BillingCodeTreeItem levelDown() {
        if (history.size() > 0) {
            BillingCodeTreeItem lastTreeItem = (BillingCodeTreeItem) history.get(history.size() - 1);
            history.remove(history.size() - 1);
            // Restoring the saved code means a choice made in the deeper list is dropped on the
            // way back; an empty history returns null and changes nothing.
            currentBillingCode = lastTreeItem.getSelectedBillingCode();
            return lastTreeItem;
        } else {
            return null;
        }
    }

    public boolean anyItemSelected() {
        return currentBillingCode != null;
    }

    public void selectItem(BillingCode billingCode) {
        this.currentBillingCode = billingCode;
    }

    public BillingCode getSelectedItem() {
        return currentBillingCode;
    }

    /**
     * Only the history is cleared; the current billing code stays set.
     */
    public void reset() {
        history.clear();
    }

    public void update(Observable o, Object arg) {
        if (arg instanceof SelectItemEvent) {
            SelectItemEvent selectItem = (SelectItemEvent) arg;
            // An event with no item leaves the current code unchanged; a deselection or a
            // non-BillingCode item clears it.
            if (selectItem.getItem() != null) {
                if (selectItem.getSelected() && selectItem.getItem() instanceof BillingCode) {
                    currentBillingCode = (BillingCode) selectItem.getItem();
                } else {
                    currentBillingCode = null;
                }
            }
        }
    }

    public List getHistory() {
        return history;
    }
}
