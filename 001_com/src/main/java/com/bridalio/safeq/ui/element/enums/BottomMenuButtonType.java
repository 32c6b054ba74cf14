/*
 * Named short codes for the bottom menu buttons, kept as plain constants rather than a Java enum.
 * The values run from 0 to 18 with no gaps or repeats, so a code can index an array of 19 slots.
 */
package com.bridalio.safeq.ui.element.enums;

public class BottomMenuButtonType
{
    public final static short PRINT_BUTTON = 0;
    public final static short PRINT_ALL_BUTTON = 1;
    public final static short JOB_FOLDER_SWITCH_BUTTON = 2;
    public final static short JOB_OPTIONS_BUTTON = 3;
    public final static short SCAN_BUTTON = 4;
    public final static short SCAN_PARAMETERS = 5;
    public final static short INFO = 6;
    public final static short FAVORITE = 7;
    public final static short DELETE = 8;
    public final static short SEARCH = 9;
    public final static short EXPAND = 10;
    public final static short SELECT = 11;
    public final static short PRINT_WAITING = 12;
    public final static short PRINT_PRINTED = 13;
    public final static short PRINT_FAVORITES = 14;
    public final static short OPTIONS_BUTON = 15;

    /**
     * Folder navigation codes continue the same numbering, so they stay distinct from the button
     * codes above.
     */
    public final static short FOLDER_RETURN = 16;
    public final static short FOLDER_HOME = 17;

    /**
     * Largest code in the set; the next free value is 19.
     */
    public final static short SCAN_PARAMETER_CANCEL = 18;
}
