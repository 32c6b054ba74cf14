package com.bridalio.safeq.ui.component.radio;

import com.bridalio.safeq.ui.component.SafeqComponent;

/**
 * Interface of radio switcher.
 *
 */
public interface SwitchItem extends SafeqComponent {

    /**
     * Enable particular item.
     * @param id Item id.
     */
    public void enableItem(int id);

    /**
     * Disable particular item.
     * @param id Item id.
     */
    public void disableItem(int id);

    /**
     * Select particular item.
     * @param id Item id.
     */
    public void selectItem(int id);

}
