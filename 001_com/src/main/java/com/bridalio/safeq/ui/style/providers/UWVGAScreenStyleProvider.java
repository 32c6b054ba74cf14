/*
 * Styles components for UWVGA panels. Most overrides set font F12 and then reuse the shared
 * styling; header labels get F16 instead. The scan-parameter methods combine the protected border
 * style with the input-field label style. The scan-parameter dialog is reported as modal.
 */
package com.bridalio.safeq.ui.style.providers;

import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;

import jp.co.ricoh.dsdk.panel.Font;

public class UWVGAScreenStyleProvider extends AbstractScreenStyleProvider {

	public Font getMainUIStyleFont() {
        return Font.F12;
    }

    @Override
	public void applyLabelStyle(SafeqLabel label) {
        label.setFont(Font.F12);
        // The super call sets colors and alignment but no font, so the F12 set above is kept.
        super.applyLabelStyle(label);
    }

    @Override
	public void applyLabelAreaStyle(SafeqLabelArea labelArea) {
        labelArea.setFont(Font.F12);
        super.applyLabelAreaStyle(labelArea);
    }

    @Override
	public void applyDefaultPatternLabelStyle(SafeqLabel footerLabel) {
        // for UWVGA only
    	footerLabel.setFont(Font.F12);
        super.applyDefaultPatternLabelStyle(footerLabel);
    }

    @Override
	public void applyColorfulButtonStyle(SafeqColorfulButton footerButton) {
        // for UWVGA only
    	footerButton.setFont(Font.F12);
        super.applyColorfulButtonStyle(footerButton);
    }

    @Override
	public void applyLeftMenuColorfulButtonStyle(SafeqColorfulButton footerButton) {
        // for UWVGA only
    	footerButton.setFont(Font.F12);
        super.applyLeftMenuColorfulButtonStyle(footerButton);
    }
    
    @Override
	public void applyHeaderLabelStyle(SafeqLabel headerLabel) {
		// for UWVGA only
    	headerLabel.setFont(Font.F16);
		super.applyHeaderLabelStyle(headerLabel);
    }

    @Override
	public void applyScanParameterLabelStyle(SafeqLabel label) {
    	// Input field 1st line
		super.applyInputFieldLabelStyle(label);
		// Must come after the super call, which sets F16; setting it here makes F12 the final
		// font.
		label.setFont(Font.F12);
    }

    @Override
	public void applyScanParameterInputFieldStyle(SafeqLabel border, SafeqLabel input) {
    	// Input field 2nd line
		super.applyInputFieldBorderStyle(border);
		super.applyInputFieldLabelStyle(input);
		// Same ordering as the label above: applyInputFieldLabelStyle sets F16, and this line
		// replaces it with F12.
		input.setFont(Font.F12);
	}

    @Override
	public boolean isScanParameterDialogModal() {
		// modal for UWVGA
		return true;
	}

	@Override
	public void applyAsteriskMarkLabelStyle(SafeqLabel label) {
		// for UWVGA only
		super.applyAsteriskMarkLabelStyle(label);
		label.setFont(Font.F12);
	}
	
	@Override
	public void applyUpperMenuButtonStyle(SafeqColorfulButton button) {
		// for UWVGA only
		super.applyUpperMenuButtonStyle(button);
		// Requires the button to have a label; the font goes on the label, not on the button
		// itself.
		button.getLabel().setFont(Font.F12);
	}
}
