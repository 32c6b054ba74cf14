/*
 * Horizontal alignment codes; the relative layouts log any other value as an error.
 */
package com.bridalio.safeq.ui.layout.alignment;

public class LayoutHorizontalAlignment {
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
}
