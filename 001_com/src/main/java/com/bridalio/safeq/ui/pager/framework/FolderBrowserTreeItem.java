/*
 * Holds one browsing step: the folder that was entered and the item array listed before entering
 * it, which ScanFolderBrowseHistory stores and pop returns.
 */
package com.bridalio.safeq.ui.pager.framework;

import com.bridalio.terminal.scan.ScanListBrowserItem;

public class FolderBrowserTreeItem {
    private final ScanListBrowserItem item;
    private final ScanListBrowserItem[] items;

    public FolderBrowserTreeItem(ScanListBrowserItem item, ScanListBrowserItem[] items) {
        this.item = item;
        this.items = items;
    }

    public ScanListBrowserItem getParentFolder() {
        return item;
    }

    public ScanListBrowserItem[] getCurrentItems() {
        return items;
    }
}
