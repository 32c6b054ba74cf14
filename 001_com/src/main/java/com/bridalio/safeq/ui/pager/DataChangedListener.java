package com.bridalio.safeq.ui.pager;

/**
 * This listener is fired every time data in pager has changed,
 * it is called by setData method {@link DataPager#setData(List)}
 */

public interface DataChangedListener {
    /**
     * Called after the page count has been recalculated for the new data.
     */
    void onDataChanged();
}
