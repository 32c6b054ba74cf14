/*
 * A selection change carried as row index, numeric id, new selected state and optional item
 * object; there are no setters. The shorter constructors fill in defaults: index 0, id 0 or item
 * null.
 */
package com.bridalio.safeq.ui.pager;

public class SelectItemEvent {
    private int index;
    private long itemId;
    private boolean selected;
    private Object item;

    public SelectItemEvent(long itemId, boolean selected) {
        this(0, itemId, selected);
    }

    public SelectItemEvent(int index, long itemId, boolean selected) {
        this(index, itemId, selected, null);
    }

    /**
     * The id is left at 0 here, so only the item object identifies the selection.
     */
    public SelectItemEvent(int index, Object item, boolean selected) {
        this(index, 0, selected, item);
    }

    public SelectItemEvent(int index, long itemId, boolean selected, Object item) {
        this.index = index;
        this.itemId = itemId;
        this.selected = selected;
        this.item = item;
    }

    public int getIndex() {
        return index;
    }

    public long getItemId() {
        return itemId;
    }

    public boolean getSelected() {
        return selected;
    }

    public Object getItem() {
        return item;
    }
}
