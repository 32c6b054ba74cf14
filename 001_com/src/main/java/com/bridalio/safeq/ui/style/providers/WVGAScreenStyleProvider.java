/*
 * Styles components for the WVGA panel layout: each override sets a panel font on the component
 * and hands the rest of the styling to the base provider. Body labels, label areas, footer labels
 * and buttons get F16, and headers get F24. Scan-parameter fields reuse the base input-field
 * styles, and the scan-parameter dialog is reported as non-modal.
 */
package com.bridalio.safeq.ui.style.providers;

import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;

import jp.co.ricoh.dsdk.panel.Font;

public class WVGAScreenStyleProvider extends AbstractScreenStyleProvider {
	
	/**
	 * Returns F16, the same font the body-text overrides below apply.
	 */
	public Font getMainUIStyleFont() {
		return Font.F16;
	}
	
	@Override
	public void applyLabelStyle(SafeqLabel label) {
		label.setFont(Font.F16);
		super.applyLabelStyle(label);
	}

	@Override
	public void applyLabelAreaStyle(SafeqLabelArea labelArea) {
		labelArea.setFont(Font.F16);
		super.applyLabelAreaStyle(labelArea);
	}

	@Override
	public void applyDefaultPatternLabelStyle(SafeqLabel footerLabel) {
		footerLabel.setFont(Font.F16);
		super.applyDefaultPatternLabelStyle(footerLabel);
	}

	@Override
	public void applyColorfulButtonStyle(SafeqColorfulButton footerButton) {
		footerButton.setFont(Font.F16);
		super.applyColorfulButtonStyle(footerButton);	
	}

	@Override
	public void applyLeftMenuColorfulButtonStyle(SafeqColorfulButton footerButton) {
		footerButton.setFont(Font.F16);
		super.applyLeftMenuColorfulButtonStyle(footerButton);	
	}

	@Override
	public void applyHeaderLabelStyle(SafeqLabel headerLabel) {
		headerLabel.setFont(Font.F24);
		super.applyHeaderLabelStyle(headerLabel);
	}

	@Override
	public void applyScanParameterLabelStyle(SafeqLabel label) {
		super.applyInputFieldLabelStyle(label);
	}

	@Override
	public void applyScanParameterInputFieldStyle(SafeqLabel border, SafeqLabel input) {
		super.applyInputFieldBorderStyle(border);
		super.applyInputFieldLabelStyle(input);
	}

	@Override
	public boolean isScanParameterDialogModal() {
		return false;
	}

	@Override
	public void applyAsteriskMarkLabelStyle(SafeqLabel label) {
		super.applyAsteriskMarkLabelStyle(label);
		// The font is set after delegating here, so F16 replaces any font the base asterisk style
		// sets. The overrides above set the font first, so there the base style has the last word.
		label.setFont(Font.F16);
	}

	@Override
	public void applyUpperMenuButtonStyle(SafeqColorfulButton button) {
		super.applyUpperMenuButtonStyle(button);
		button.getLabel().setFont(Font.F16);
	}
}
