/*
 * Lays out the login/password screen for the uwvga layout. It draws the login parts and then the
 * print-all checkbox at row 163, and the three overrides give the row, column and gap for the
 * inputs.
 */
package com.bridalio.safeq.ui.screen.uwvga.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.authentication.AbstractLoginPasswordAuthenticationScreen;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

public class UWVGALoginPasswordAuthenticationScreen extends AbstractLoginPasswordAuthenticationScreen {

	private static final long serialVersionUID = 540005110534893204L;

	private static final int PRINT_ALL_VERTICAL_POSITION = 163;
	/**
	 * These rows differ from the card screen's (83/58 against 84/60), so the two screens are tuned
	 * separately and changing one does not change the other.
	 */
	private static final int INPUT_VERTICAL_POSITION = 83;
	private static final int INPUT_PRINT_ALL_VERTICAL_POSITION = 58;
	private static final int SPACE_BETWEEN_ELEMENTS = 50;

	public UWVGALoginPasswordAuthenticationScreen(Window parentWindow, TerminalListenerFactory listeners, AuthenticationScreenSettings screenSettings, AuthCredentials cred) {
		super(parentWindow, listeners, screenSettings, cred);
	}

	@Override
	public void fillLayout() {
		displayAuthenticationComponents();
		super.displayPrintAllCheckBox(PRINT_ALL_VERTICAL_POSITION);
	}

	@Override
	protected int getVerticalInputFieldAlignment() {
		// Example: checkbox shown gives 58, hidden gives 83, so showing it moves the input fields
		// up by 25.
		return screenSettings.showPrintAllCheckbox() ? INPUT_PRINT_ALL_VERTICAL_POSITION : INPUT_VERTICAL_POSITION;
	}

	@Override
	protected int getHorizontalInputFieldAlignment() {
		// The column comes from the login field label's x position, so loginInputField and its
		// label must exist before this is called.
		return loginInputField.getLabel().getMetric().getPosX();
	}

	@Override
	protected int getVerticalSpaceBetweenComponents() {
		return SPACE_BETWEEN_ELEMENTS;
	}


}
