/*
 * Single-choice list of scan workflows whose selection lives in the ScanProvider; this class only
 * reads and sets it there by workflow id.
 */
package com.bridalio.safeq.ui.pager.framework;

import com.bridalio.safeq.scan.ScanProvider;
import com.bridalio.safeq.ui.pager.SelectItemEvent;
import com.bridalio.terminal.scan.ScanWorkflow;

import java.util.Observable;

public class ScanTemplateSelectList implements RadioSelectItemList {
    private final ScanProvider scanProvider;

    public ScanTemplateSelectList(ScanProvider scanProvider) {
        this.scanProvider = scanProvider;
    }

    public Object getSelectedItem() {
        return scanProvider.getSelectedWorkflow();
    }

    public boolean anyItemSelected() {
        return getSelectedItem() != null;
    }

    public void selectItem(long itemId) {
        scanProvider.selectWorkflow(itemId);
    }

    public boolean itemSelected(long itemId) {
        ScanWorkflow selectedWorkflow = scanProvider.getSelectedWorkflow();
        // Unboxes the selected workflow's id for comparison; with no selected workflow no id
        // matches.
        return selectedWorkflow != null && selectedWorkflow.getId().longValue() == itemId;
    }

    public void update(Observable o, Object arg) {
        if (arg instanceof SelectItemEvent) {
            SelectItemEvent selectItem = (SelectItemEvent) arg;
            long itemId = selectItem.getItemId();
            // Selecting an already selected workflow does nothing, so repeated taps never clear
            // the choice, unlike the toggle in PrintJobSelectList.
            if (!itemSelected(itemId)) {
                selectItem(itemId);
            }
        }
    }
}
