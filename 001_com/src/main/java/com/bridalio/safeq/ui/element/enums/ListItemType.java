/*
 * Int codes 0 to 3 for job list and job detail items, each with a separate rendered variant.
 */
package com.bridalio.safeq.ui.element.enums;

public class ListItemType
{
    public final static int JOB_LIST = 0;
    public final static int JOB_LIST_RENDERED = 1;
    public final static int JOB_DETAIL = 2;
    public final static int JOB_DETAIL_RENDERED = 3;
}
