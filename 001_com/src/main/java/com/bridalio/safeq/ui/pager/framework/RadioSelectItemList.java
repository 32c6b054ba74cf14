/*
 * Single-choice list contract: read or set the selection by item id, and observe selection events.
 */
package com.bridalio.safeq.ui.pager.framework;

import java.util.Observer;

public interface RadioSelectItemList extends Observer {
    Object getSelectedItem();

    boolean anyItemSelected();

    void selectItem(long itemId);

    boolean itemSelected(long itemId);
}
