/*
 * Vertical alignment codes; the relative layouts log any other value as an error.
 */
package com.bridalio.safeq.ui.layout.alignment;

public class LayoutVerticalAlignment {
    public static final int TOP = 0;
    public static final int MIDDLE = 1;
    public static final int BOTTOM = 2;
}
