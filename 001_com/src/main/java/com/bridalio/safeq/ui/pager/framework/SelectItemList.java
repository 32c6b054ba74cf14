/*
 * Multi-select list contract: items, selected count, select or deselect by id or all together,
 * plus observing selection events.
 */
package com.bridalio.safeq.ui.pager.framework;

import java.util.Collection;
import java.util.Observer;

public interface SelectItemList extends Observer {
    Collection getItems();

    int getSelectedItemCount();

    boolean itemSelected(long itemId);

    void selectItem(long itemId);

    void deselectItem(long itemId);

    void selectAll();

    void deselectAll();
}
