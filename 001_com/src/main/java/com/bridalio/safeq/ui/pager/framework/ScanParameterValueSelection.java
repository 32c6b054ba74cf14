/*
 * Holds the one scan parameter value chosen from a list; update takes the item from a
 * SelectItemEvent, logs its name and value, and stores it.
 */
package com.bridalio.safeq.ui.pager.framework;

import com.bridalio.safeq.ui.pager.SelectItemEvent;
import com.bridalio.terminal.scan.ScanListBrowserItem;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.Observable;
import java.util.Observer;

public class ScanParameterValueSelection implements Observer {
    private static final Log log = LoggerFactory.getLogger("ScanParameterValueSelection");

    private ScanListBrowserItem selected = null;

    public ScanListBrowserItem getSelectedItem() {
        return selected;
    }

    public boolean anyItemSelected() {
        return selected != null;
    }

    public void selectItem(ScanListBrowserItem item) {
        this.selected = item;
    }

    public void update(Observable o, Object arg) {
        if(arg instanceof SelectItemEvent) {
            // The event item is cast straight to ScanListBrowserItem, so events for this observer
            // must carry one, and it must be non-null for the logging line.
            ScanListBrowserItem item = (ScanListBrowserItem)((SelectItemEvent) arg).getItem();
            log.debug(new StringBuffer()
                    .append("Selecting item [")
                    .append(item.getName())
                    .append("(")
                    .append(item.getValue())
                    .append(")")
                    .toString());
            selectItem(item);
        }
    }

    public boolean isSelected(ScanListBrowserItem item) {
        // Uses equals, so a null argument is never reported as selected, even when nothing is
        // chosen.
        return item != null && item.equals(selected);
    }
}
