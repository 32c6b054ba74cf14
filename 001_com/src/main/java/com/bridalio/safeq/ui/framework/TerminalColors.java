/*
 * Shared palette of panel colors given as RGB triples; red, black, white and yellow reuse the
 * platform's own Color constants.
 */
package com.bridalio.safeq.ui.framework;

import jp.co.ricoh.dsdk.panel.Color;

/**
 * Terminal colors used by SafeQ
 */
public class TerminalColors {
	public static final Color DARK_ORANGE = new Color(255,102,0);
	public static final Color LIGHT_ORANGE = new Color(255,153,0);
	public static final Color BLUE = new Color(0,0,102);
	public static final Color LIGHT_BLUE = new Color(236,242,248);
	public static final Color RED = Color.RED;
	public static final Color SILVER = new Color(245,245,245);
	public static final Color GRAY = new Color(195,195,195);
	public static final Color LIGHT_GRAY = new Color(115,113,116);
	public static final Color BLACK = Color.BLACK;
	public static final Color BUTTON = new Color(80,128,175);
	public static final Color WHITE = Color.WHITE;
	public static final Color YELLOW = Color.YELLOW;

	/**
	 * Stored as the opaque RGB value 255, 0, 255; this class sets no alpha, so treating it as
	 * transparent depends on code that compares against this exact color.
	 */
	public static final Color TRANSPARENT = new Color(255, 0, 255);

	public static final Color GREEN = new Color(0, 200,0);
}
