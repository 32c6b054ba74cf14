/*
 * Lays out the PIN login screen for the uwvga layout. fillLayout calls only displayElements and
 * draws no checkbox itself, while the overrides set the input row, column and gap.
 */
package com.bridalio.safeq.ui.screen.uwvga.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.authentication.AbstractPinAuthenticationScreen;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

public class UWVGAPinAuthenticationScreen extends AbstractPinAuthenticationScreen {

	private static final long serialVersionUID = -7985017010460576236L;

	private static final int INPUT_VERTICAL_POSITION = 88;
	private static final int INPUT_PRINT_ALL_VERTICAL_POSITION = 58;
	private static final int SPACE_BETWEEN_ELEMENTS = 50;

	public UWVGAPinAuthenticationScreen(Window parent, TerminalListenerFactory listeners, AuthenticationScreenSettings screenSettings, AuthCredentials cred) {
		super(parent, listeners, screenSettings, cred);
	}

	@Override
	public void fillLayout() {
		// Unlike the card and login/password screens, nothing here places a print-all checkbox at
		// a fixed row.
		displayElements();
	}

	@Override
	protected int getVerticalInputFieldAlignment() {
		// Example: checkbox shown gives 58, hidden gives 88, which moves the PIN input up by 30.
		return screenSettings.showPrintAllCheckbox() ? INPUT_PRINT_ALL_VERTICAL_POSITION : INPUT_VERTICAL_POSITION;
	}

	@Override
	protected int getHorizontalInputFieldAlignment() {
		// The column follows the PIN field label's x position, so pinInputField must be set before
		// this is called.
		return pinInputField.getLabel().getMetric().getPosX();
	}

	@Override
	protected int getVerticalSpaceBetweenComponents() {
		return SPACE_BETWEEN_ELEMENTS;
	}

}
