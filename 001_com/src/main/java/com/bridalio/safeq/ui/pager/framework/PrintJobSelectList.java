/*
 * Exposes the job list of a JobListContext as a multi-select list, forwarding every query and
 * selection change to that context. As an Observer it flips the selection of the job whose id
 * arrives in a SelectItemEvent.
 */
package com.bridalio.safeq.ui.pager.framework;

import com.bridalio.safeq.jobs.JobListContext;
import com.bridalio.safeq.jobs.JobListProvider;
import com.bridalio.safeq.ui.pager.SelectItemEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Observable;

public class PrintJobSelectList implements SelectItemList {
    private final JobListContext jobListContext;

    public PrintJobSelectList(JobListProvider jobListProvider) {
        this(jobListProvider.getContext());
    }

    public PrintJobSelectList(JobListContext jobListContext) {
        this.jobListContext = jobListContext;
    }

    public Collection getItems() {
        Collection jobs = jobListContext.getJobList();
        // A missing job list is returned as an empty collection so callers can iterate without a
        // null check.
        return jobs == null ? new ArrayList() : jobs;
    }

    public int getSelectedItemCount() {
        return jobListContext.getSelectedJobCount();
    }

    public boolean itemSelected(long itemId) {
        return jobListContext.isSelected(itemId);
    }

    public void selectItem(long itemId) {
        jobListContext.selectJob(itemId);
    }

    public void deselectItem(long itemId) {
        jobListContext.deselectJob(itemId);
    }

    public void selectAll() {
        // Calls selectAllCompatible on the context rather than a plain select-all.
        jobListContext.selectAllCompatible();
    }

    public void deselectAll() {
        jobListContext.deselectAll();
    }

    public void update(Observable o, Object arg) {
        if (arg instanceof SelectItemEvent) {
            SelectItemEvent selectItem = (SelectItemEvent) arg;
            long itemId = selectItem.getItemId();
            // Each event toggles: a selected job is deselected, an unselected one selected.
            if (itemSelected(itemId)) {
                deselectItem(itemId);
            } else {
                selectItem(itemId);
            }
        }
    }
}
