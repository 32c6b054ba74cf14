/*
 * Holds the styling shared by the screen-size providers. Each apply method sets colors, alignment
 * and sometimes a font on a panel component, mostly using a fresh AttributeColor from
 * ColorProvider. Subclasses add screen-specific fonts. They must also supply the four interface
 * members left unimplemented here: the main font, the two scan-parameter styles and the modal
 * flag. Colorful buttons go through the private two-argument helper, which hides the underlying
 * button and colors only its label area.
 */
package com.bridalio.safeq.ui.style.providers;

import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.button.SafeqDefaultButton;
import com.bridalio.safeq.ui.component.input.InputField;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;
import com.bridalio.safeq.ui.component.pattern.SafeqPattern;
import com.bridalio.safeq.ui.framework.TerminalColors;

import java.io.Serializable;

import jp.co.ricoh.dsdk.panel.AttributeColor;
import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Color;
import jp.co.ricoh.dsdk.panel.Component;
import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.LabelArea;
import jp.co.ricoh.dsdk.panel.Pattern;
import jp.co.ricoh.dsdk.panel.VerticalAlignment;

public abstract class AbstractScreenStyleProvider implements ScreenStyleProvider, Serializable {

	@Override
	public void applyLabelStyle(SafeqLabel label) {
		// ColorProvider builds a new AttributeColor on each call, so changing one label's colors
		// later does not affect other labels.
		label.setAttributeColor(ColorProvider.getLabelColor());
		label.setHorizontalAlignment(HorizontalAlignment.CENTER);
	}
	
	@Override
	public void applyLabelAreaStyle(SafeqLabelArea labelArea) {
		labelArea.setAttributeColor(ColorProvider.getLabelColor());
		labelArea.setHorizontalAlignment(HorizontalAlignment.CENTER);
		labelArea.setVerticalAlignment(VerticalAlignment.MIDDLE);
	}
	
	@Override
	public void applyInputFieldStyle(InputField inputField) {
		// Either part of the input field may be null, and each part is styled only when present.
		SafeqLabel label = inputField.getLabel();
		SafeqDefaultButton button = inputField.getButton();
		
		if (label != null) {
			label.setHorizontalAlignment(HorizontalAlignment.LEFT);
			final AttributeColor labelColor = new AttributeColor();	
			// Only the NONE state is colored here; the other attribute types keep whatever a new
			// AttributeColor starts with.
			labelColor.setColor(AttributeType.NONE,	TerminalColors.BLACK, TerminalColors.BLUE);
			label.setAttributeColor(labelColor);
			label.setFont(Font.F16);
		}

		if (button != null) {
			button.setHorizontalAlignment(HorizontalAlignment.LEFT);
			final AttributeColor buttonColor = new AttributeColor();
			buttonColor.setColor(AttributeType.NONE, TerminalColors.BLACK, TerminalColors.WHITE);
			button.setAttributeColor(buttonColor);
			button.setFont(Font.F16);
		}
	}
	
	@Override
	public void applyInputFieldLabelStyle(SafeqLabel label) {
		label.setFont(Font.F16);
		label.setHorizontalAlignment(HorizontalAlignment.LEFT);
		label.setAttributeColor(ColorProvider.getLabelColor());
	}
	
	@Override
	public void applyDefaultPatternStyle(SafeqPattern pattern) {
		// common for all screen types
		AttributeColor headerColor = new AttributeColor();
		headerColor.setColor(AttributeType.NONE, TerminalColors.DARK_ORANGE, TerminalColors.WHITE);
		pattern.setAttributeColor(headerColor);
		pattern.setType(Pattern.Type.ALL1);
	}
	
	@Override
	public void applyDefaultPatternLabelStyle(SafeqLabel footerLabel) {
		// common for all screen types
		footerLabel.setHorizontalAlignment(HorizontalAlignment.CENTER);
        AttributeColor safeqLabelColor = new AttributeColor();
        // The transparent background lets the pattern behind the footer label show through, and
        // only the white text is drawn.
        safeqLabelColor.setColor(AttributeType.NONE, AttributeColor.Attribute.BG, TerminalColors.TRANSPARENT);
        safeqLabelColor.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, TerminalColors.WHITE);
        footerLabel.setAttributeColor(safeqLabelColor);

	}
	
	@Override
	public void applyColorfulButtonStyle(SafeqColorfulButton colorfulButton) {
		// color for SafeqColorfulButton
		AttributeColor color = ColorProvider.getDefaultButtonColor();
		// Routes to the private helper. A subclass that overrides this one-argument method, as
		// UWVGA does, changes only this entry point and not the helper.
		applyColorfulButtonStyle(colorfulButton, color);
	}
	
	@Override
	public void applyLeftMenuColorfulButtonStyle(SafeqColorfulButton colorfulButton) {
		AttributeColor color = ColorProvider.getLeftMenuButtonColor();
		applyColorfulButtonStyle(colorfulButton, color);
	}
	
	@Override
	public void applyInvisibleComponentStyle(Component component) {
		AttributeColor invisibleColor = ColorProvider.getInvisibleAttributeColor();
	    // Every state gets a transparent foreground and background, so the component draws nothing
	    // in any state.
	    component.setAttributeColor(invisibleColor);
	}
	
	@Override
	public void applyUpperMenuButtonStyle(SafeqColorfulButton button) {
		AttributeColor color = ColorProvider.getUpperMenuButtonColor();
		
		button.setAttributeColor(color);
		// This path has no null check on the label, unlike the colorful-button helper, so the
		// button must already have a label.
		button.getLabel().setHorizontalAlignment(HorizontalAlignment.LEFT);
	}
	
	@Override
	public void applyItemListLabelStyle(SafeqLabel label) {
		AttributeColor labelColor = ColorProvider.createItemListLabelColor();
		label.setAttributeColor(labelColor);
	}

	@Override
	public void applyItemListNoteLabelStyle(SafeqLabel label) {
		AttributeColor labelColor = ColorProvider.createItemListNoteLabelColor();
		label.setAttributeColor(labelColor);
	}

	@Override
	public void applyItemListColorfulButtonStyle(SafeqColorfulButton button) {
		AttributeColor buttonColor = ColorProvider.createItemListColorfulButtonColor();
        applyColorfulButtonStyle(button, buttonColor);
	}

	@Override
	public void applyDialogHeaderLabelStyle(SafeqLabel label, short type) {
		AttributeColor color = ColorProvider.createDialogHeaderColor(type);
		label.setAttributeColor(color);
		label.setFont(Font.F12);
	}
	
	@Override
	public void applyDelimiterColor(SafeqLabel delimiter) {
		AttributeColor color = ColorProvider.createDelimiterColor();
		delimiter.setAttributeColor(color);
	}
	
	@Override
	public void applyVirtualCreditLabelStyle(SafeqLabel virtualCredit) {
		// When the label already has an AttributeColor, only its normal foreground is changed to
		// green and its other entries are kept. A label without one gets a new object.
		AttributeColor color = virtualCredit.getAttributeColor();

		if (color == null) {
			color = new AttributeColor();
		}

		color.setColor(AttributeType.NONE, AttributeColor.Attribute.FG, TerminalColors.GREEN);
		virtualCredit.setAttributeColor(color);
	}

	@Override
	public void applyHeaderLabelStyle(SafeqLabel headerLabel) {
		// 6 is neither 0 nor 4, so createDialogHeaderColor takes its default branch: white on dark
		// orange.
		headerLabel.setAttributeColor(ColorProvider.createDialogHeaderColor((short) 6));
		headerLabel.setHorizontalAlignment(HorizontalAlignment.LEFT);
	}
	
	@Override
	public void applyAsteriskMarkLabelStyle(SafeqLabel label) {
		final AttributeColor asteriskColor = new AttributeColor();	
		// Sets only the foreground to red; the background stays at the AttributeColor default.
		asteriskColor.setColor(AttributeColor.Attribute.FG, Color.RED);
		label.setAttributeColor(asteriskColor);
	}
	
	@Override
	public void applyScanTemplateMoreButtonStyle(SafeqColorfulButton button) {
		// The item-list styling runs first, so the alignment and the F12 font set afterwards are
		// the final values.
		applyItemListColorfulButtonStyle(button);
		button.getLabel().setHorizontalAlignment(HorizontalAlignment.CENTER);
		button.getLabel().setVerticalAlignment(VerticalAlignment.MIDDLE);
		button.setFont(Font.F12);
	}
	
	@Override
	public void applyQuickScanSubLabelStyle(SafeqLabel label) {
		label.setAttributeColor(ColorProvider.createQuickScanItemListLabelColor());
		label.setFont(Font.F12);
	}

	@Override
	public void applyLeftLabelStyle(SafeqLabel label) {
		// applyLabelStyle centers the text first, and this call then switches it to LEFT; swapping
		// the order would leave the label centered. Because the call is virtual, a subclass
		// override such as UWVGA's F12 font also applies.
		applyLabelStyle(label);
		label.setHorizontalAlignment(HorizontalAlignment.LEFT);
	}

	/**
	 * Apply input field border style.
	 * 
	 * @param label SafeqLabel representing input field border.
	 */
	protected void applyInputFieldBorderStyle(SafeqLabel label) {
		final AttributeColor asteriskColor = new AttributeColor();	
		asteriskColor.setColor(AttributeColor.Attribute.BG, Color.BLACK);
		label.setAttributeColor(asteriskColor);
	}
	
	/**
	 * The button under the colorful button is made fully transparent, so only the label area shows
	 * the given colors. A missing button or label is skipped.
	 */
	private void applyColorfulButtonStyle(SafeqColorfulButton colorfulButton, AttributeColor color) {
		// override SafeqColorfulButton puzzle - invisible background button
		final SafeqDefaultButton button = colorfulButton.getButton();
		if (button != null) {
			applyInvisibleComponentStyle(button);
		}

		final LabelArea label = colorfulButton.getLabel();
		if (label != null) {
			label.setHorizontalAlignment(HorizontalAlignment.CENTER);
			label.setAttributeColor(color);
		}
	}
}
