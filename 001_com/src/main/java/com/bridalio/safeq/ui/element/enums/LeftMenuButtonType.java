/*
 * Short codes 0 to 2 for the left menu's print, scan and billing code buttons.
 */
package com.bridalio.safeq.ui.element.enums;

public class LeftMenuButtonType
{
	public final static short PRINT_BUTTON = 0;
	public final static short SCAN_BUTTON = 1;
	public final static short BILLING_CODE_BUTTON = 2;
}
