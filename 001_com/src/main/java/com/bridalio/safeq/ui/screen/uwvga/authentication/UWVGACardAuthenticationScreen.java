/*
 * Lays out the card login screen for the uwvga layout. fillLayout draws the login parts and then
 * the print-all checkbox at row 163, and the three overrides give the row, column and gap used for
 * the inputs.
 */
package com.bridalio.safeq.ui.screen.uwvga.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.authentication.AbstractCardAuthenticationScreen;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

public class UWVGACardAuthenticationScreen extends AbstractCardAuthenticationScreen {

	private static final long serialVersionUID = -3810387046115377507L;

	private static final int PRINT_ALL_VERTICAL_POSITION = 163;
	private static final int INPUT_VERTICAL_POSITION = 84;
	private static final int INPUT_PRINT_ALL_VERTICAL_POSITION = 60;
	private static final int SPACE_BETWEEN_ELEMENTS = 50;

	public UWVGACardAuthenticationScreen(Window parent, TerminalListenerFactory listeners, AuthenticationScreenSettings screenSettings, AuthCredentials cred) {
		super(parent, listeners, screenSettings, cred);
	}

	@Override
	public void fillLayout() {
		displayAuthenticationComponents();
		// Row 163 is below both possible input rows, 60 and 84, so the checkbox never lands on top
		// of the inputs.
		super.displayPrintAllCheckBox(PRINT_ALL_VERTICAL_POSITION);
	}

	@Override
	protected int getVerticalInputFieldAlignment() {
		// With the checkbox shown the inputs start at 60 instead of 84, which moves them 24 up to
		// leave room for it.
		return screenSettings.showPrintAllCheckbox() ? INPUT_PRINT_ALL_VERTICAL_POSITION : INPUT_VERTICAL_POSITION;
	}

	@Override
	protected int getHorizontalInputFieldAlignment() {
		// Aligns inputs to the card image's x position, so cardImage must already be set when this
		// is called, or this throws a NullPointerException.
		return cardImage.getMetric().getPosX();
	}

	@Override
	protected int getVerticalSpaceBetweenComponents() {
		return SPACE_BETWEEN_ELEMENTS;
	}


}
