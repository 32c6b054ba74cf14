/*
 * One page of values for a workflow parameter, with a title, parameter name, items, total count
 * and folder.
 */
package com.bridalio.terminal.scan;

import com.bridalio.terminal.SqtaModelBase;

import java.util.Arrays;

public class ScanListBrowserResponse
        extends SqtaModelBase {
    private String title;
    private String parameterName;
    private ScanListBrowserItem[] items;
    private Integer totalCount;
    private String folder;

    public String toString() {
        return "{title=" + title + "," +
                "parameterName=" + parameterName + "," +
                "items=" + Arrays.asList(getItems()) + "," +
                "totalCount=" + totalCount + "," +
                super.toString() + "}";
    }

    public String getTitle() {
        return title;
    }

    public String getParameterName() {
        return parameterName;
    }

    public ScanListBrowserItem[] getItems() {
        // Never returns null: a missing array becomes a new empty array, so callers and toString
        // can iterate at once.
        return items == null ? new ScanListBrowserItem[0] : items;
    }

    public int getTotalCount() {
        // Unboxes, with 0 when the count is absent.
        return totalCount == null ? 0 : totalCount;
    }

    public String getFolder() {
        return folder;
    }
}
