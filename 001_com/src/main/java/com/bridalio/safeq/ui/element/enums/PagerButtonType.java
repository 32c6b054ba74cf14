/*
 * Short codes 0 to 3 for pager buttons; these LEFT_BUTTON and RIGHT_BUTTON are shorts, separate
 * from the OptionsButtonType objects of the same names.
 */
package com.bridalio.safeq.ui.element.enums;

public class PagerButtonType
{
    public final static short NEXT_BUTTON = 0;
    public final static short PREVIOUS_BUTTON = 1;
    public final static short LEFT_BUTTON = 2;
    public final static short RIGHT_BUTTON = 3;
}
