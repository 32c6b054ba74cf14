/*
 * Builds the AttributeColor sets used by the style providers, one static method per kind of
 * component. Every method creates a new AttributeColor on each call, so callers may change the
 * result without affecting other components. Seven of the eleven methods fill foreground and
 * background for all four attribute types: NONE, INVERSE, GRAY and INV_GRAY. The label,
 * dialog-header, delimiter and quick-scan methods fill fewer and leave the rest at the
 * AttributeColor defaults. Colors come from both TerminalColors and the panel library's Color.
 */
package com.bridalio.safeq.ui.style.providers;

import com.bridalio.safeq.ui.framework.TerminalColors;

import jp.co.ricoh.dsdk.panel.AttributeColor;
import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Color;

public class ColorProvider {
	
	/**
	 * Fills only the NONE state, using the setColor overload that takes both colors in one call.
	 */
	public static AttributeColor getLabelColor() {
		AttributeColor labelColor = new AttributeColor();
		labelColor.setColor(AttributeType.NONE, TerminalColors.BLACK, TerminalColors.WHITE);
		return labelColor;
	}

	/**
	 * Matches getLeftMenuButtonColor in NONE and INVERSE. Here GRAY is white on light gray and
	 * INV_GRAY is gray on white, whereas the left-menu set repeats its NONE and INVERSE pairs.
	 */
	public static AttributeColor getDefaultButtonColor() {
		final AttributeColor color = new AttributeColor();
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, TerminalColors.WHITE);
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, TerminalColors.BLACK);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.FG, TerminalColors.WHITE);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.BG, TerminalColors.DARK_ORANGE);
		color.setColor(AttributeType.GRAY, AttributeColor.Attribute.FG, TerminalColors.WHITE);
		color.setColor(AttributeType.GRAY, AttributeColor.Attribute.BG, TerminalColors.LIGHT_GRAY);
		color.setColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG, TerminalColors.GRAY);
		color.setColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG, TerminalColors.WHITE);
		return color;
	}

	/**
	 * GRAY repeats NONE (white on black) and INV_GRAY repeats INVERSE (white on dark orange), so
	 * the gray states look the same as the normal ones.
	 */
	public static AttributeColor getLeftMenuButtonColor() {
		final AttributeColor color = new AttributeColor();
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, TerminalColors.WHITE);
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, TerminalColors.BLACK);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.FG, TerminalColors.WHITE);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.BG, TerminalColors.DARK_ORANGE);
		color.setColor(AttributeType.GRAY, AttributeColor.Attribute.FG, TerminalColors.WHITE);
		color.setColor(AttributeType.GRAY, AttributeColor.Attribute.BG, TerminalColors.BLACK);
		color.setColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG, TerminalColors.WHITE);
		color.setColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG, TerminalColors.DARK_ORANGE);
		return color;
	}

	/**
	 * All eight entries are transparent; applyInvisibleComponentStyle uses this to hide the button
	 * beneath a colorful button.
	 */
	public static AttributeColor getInvisibleAttributeColor() {
		final AttributeColor color = new AttributeColor();
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, TerminalColors.TRANSPARENT);
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, TerminalColors.TRANSPARENT);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.FG, TerminalColors.TRANSPARENT);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.BG, TerminalColors.TRANSPARENT);
		color.setColor(AttributeType.GRAY, AttributeColor.Attribute.FG, TerminalColors.TRANSPARENT);
		color.setColor(AttributeType.GRAY, AttributeColor.Attribute.BG, TerminalColors.TRANSPARENT);
		color.setColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG, TerminalColors.TRANSPARENT);
		color.setColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG, TerminalColors.TRANSPARENT);
		return color;
	}

	/**
	 * NONE and INVERSE swap the same two colors: white on dark orange becomes dark orange on
	 * white. The gray states repeat that swap with light orange in place of dark orange.
	 */
	public static AttributeColor getUpperMenuButtonColor() {
		final AttributeColor color = new AttributeColor();
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, TerminalColors.WHITE);
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, TerminalColors.DARK_ORANGE);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.FG, TerminalColors.DARK_ORANGE);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.BG, TerminalColors.WHITE);
		color.setColor(AttributeType.GRAY, AttributeColor.Attribute.FG, TerminalColors.WHITE);
		color.setColor(AttributeType.GRAY, AttributeColor.Attribute.BG, TerminalColors.LIGHT_ORANGE);
		color.setColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG, TerminalColors.LIGHT_ORANGE);
		color.setColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG, TerminalColors.WHITE);
		return color;
	}
	
	/**
	 * NONE and INVERSE keep a transparent background and change only the text color, black versus
	 * white. The gray states use dark gray and white.
	 */
	public static AttributeColor createItemListLabelColor() {
		final AttributeColor color = new AttributeColor();
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, Color.BLACK);
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, TerminalColors.TRANSPARENT);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.FG, Color.WHITE);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.BG, TerminalColors.TRANSPARENT);
		color.setColor(AttributeType.GRAY, AttributeColor.Attribute.FG, Color.WHITE);
		color.setColor(AttributeType.GRAY, AttributeColor.Attribute.BG, Color.DARK_GRAY);
		color.setColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG, Color.DARK_GRAY);
		color.setColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG, Color.WHITE);
		return color;
	}

	/**
	 * Laid out like createItemListLabelColor, but with gray text in place of black and light gray
	 * in place of white.
	 */
	public static AttributeColor createItemListNoteLabelColor() {
		final AttributeColor color = new AttributeColor();
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, TerminalColors.GRAY);
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, TerminalColors.TRANSPARENT);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.FG, Color.LIGHT_GRAY);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.BG, TerminalColors.TRANSPARENT);
		color.setColor(AttributeType.GRAY, AttributeColor.Attribute.FG, Color.LIGHT_GRAY);
		color.setColor(AttributeType.GRAY, AttributeColor.Attribute.BG, Color.DARK_GRAY);
		color.setColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG, Color.DARK_GRAY);
		color.setColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG, Color.LIGHT_GRAY);
		return color;
	}
	
	/**
	 * Normal state is black on white and INVERSE is white on black.
	 * applyItemListColorfulButtonStyle applies this to the button's label area.
	 */
	public static AttributeColor createItemListColorfulButtonColor() {
		final AttributeColor color = new AttributeColor();
	  	color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, Color.BLACK);
	  	color.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, Color.WHITE);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.FG, Color.WHITE);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.BG, TerminalColors.BLACK);
		color.setColor(AttributeType.GRAY, AttributeColor.Attribute.FG, Color.BLACK);
		color.setColor(AttributeType.GRAY, AttributeColor.Attribute.BG, Color.LIGHT_GRAY);
		color.setColor(AttributeType.INV_GRAY, AttributeColor.Attribute.FG, Color.LIGHT_GRAY);
		color.setColor(AttributeType.INV_GRAY, AttributeColor.Attribute.BG, Color.WHITE);
		return color;
	}
	
	/**
	 * Only types 0 and 4 get their own colors: 0 gives white on red and 4 gives white on light
	 * orange. Any other value, such as the 6 passed by applyHeaderLabelStyle, gives white on dark
	 * orange. Only the NONE state is set.
	 */
	public static AttributeColor createDialogHeaderColor(short type) {
		AttributeColor color = new AttributeColor();
		switch(type) {
        case 0:
			color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, Color.WHITE);
			color.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, TerminalColors.RED);
			break;
        case 4:
    		color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, Color.WHITE);
    		color.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, TerminalColors.LIGHT_ORANGE);
            break;
		default:
    		color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, TerminalColors.WHITE);
    		color.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, TerminalColors.DARK_ORANGE);
			break;
		}
		
		return color;
	}
	
	public static AttributeColor createDelimiterColor() {
		AttributeColor color = new AttributeColor();
		
		// Foreground and background are the same gray, so any text on the delimiter blends into
		// it.
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, TerminalColors.GRAY);
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, TerminalColors.GRAY);

		return color;
	}
	
	public static AttributeColor createQuickScanItemListLabelColor() {
		final AttributeColor color = new AttributeColor();
		// Only NONE and INVERSE are filled, both with light gray text on a transparent background;
		// the GRAY and INV_GRAY states keep their defaults.
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, Color.LIGHT_GRAY);
		color.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, TerminalColors.TRANSPARENT);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.FG, Color.LIGHT_GRAY);
		color.setColor(AttributeType.INVERSE, AttributeColor.Attribute.BG, TerminalColors.TRANSPARENT);
		return color;
	}
}
