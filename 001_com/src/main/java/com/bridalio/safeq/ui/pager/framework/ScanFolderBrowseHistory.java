/*
 * Keeps a stack of folder browsing steps so the scan folder browser can return to a parent
 * listing. setHistoryItems records the listing on screen, put pushes it together with the folder
 * being entered, and pop returns the listing saved by the latest step.
 */
package com.bridalio.safeq.ui.pager.framework;

import com.bridalio.terminal.scan.ScanListBrowserItem;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class ScanFolderBrowseHistory {
    private final Log log = LoggerFactory.getLogger(this);
    private final List history = new ArrayList();
    private ScanListBrowserItem[] historyItems;

    public void put(ScanListBrowserItem parentFolder) {
        // put must follow setHistoryItems; with no listing recorded it logs and throws
        // IllegalStateException.
        if(historyItems != null) {
            history.add(new FolderBrowserTreeItem(parentFolder, historyItems));
        } else {
            log.error("Unable to put item into history, items are null");
            throw new IllegalStateException("Unable to put folder item into history if items are null");
        }
    }

    public ScanListBrowserItem[] pop() {
        if (history.size() > 0) {
            FolderBrowserTreeItem historyItem = (FolderBrowserTreeItem) history.get(history.size() - 1);
            history.remove(history.remove(history.size() - 1));
            return historyItem.getCurrentItems();
        } else {
            log.warn("No folder browsing history exists when calling 'pop()' method.");
            // Popping an empty history logs a warning and returns an empty array rather than null.
            return new ScanListBrowserItem[0];
        }
    }

    public ScanListBrowserItem getParentFolder() {
        // Null means the browser is at the top level, matching isSubfolder returning false.
        ScanListBrowserItem parent = null;

        if (history.size() > 0) {
            FolderBrowserTreeItem lastItem = (FolderBrowserTreeItem) history.get(history.size() - 1);
            parent = lastItem.getParentFolder();
        }

        return parent;
    }

    public void clean() {
        history.clear();
    }

    public boolean isSubfolder() {
        return history.size() > 0;
    }

    public void setHistoryItems(ScanListBrowserItem[] currentItems) {
        this.historyItems = currentItems;
    }
}
