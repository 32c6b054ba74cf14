/*
 * Lays out the login and password authentication screen on the WVGA panel. The inherited code
 * draws the fields, and this class supplies only fixed positions. fillLayout places the
 * authentication components through the superclass, then the print-all checkbox at 300. The input
 * block starts at 130 or 172 depending on the checkbox setting, and each component is 65 below the
 * previous one.
 */
package com.bridalio.safeq.ui.screen.wvga.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.authentication.AbstractLoginPasswordAuthenticationScreen;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

public class WVGALoginPasswordAuthenticationScreen extends AbstractLoginPasswordAuthenticationScreen {

    private static final long serialVersionUID = -8300016652435706188L;
    private static final int PRINT_ALL_VERTICAL_POSITION = 300;
    private static final int INPUT_VERTICAL_POSITION = 172;
    private static final int INPUT_PRINT_ALL_VERTICAL_POSITION = 130;
    private static final int SPACE_BETWEEN_ELEMENTS = 65;

    public WVGALoginPasswordAuthenticationScreen(final Window parentWindow, final TerminalListenerFactory listeners, final AuthenticationScreenSettings settings, final AuthCredentials credentials) {
        super(parentWindow, listeners, settings, credentials);
    }

    @Override
    public void fillLayout() {
        // The same order as the card screen applies: inputs first, checkbox at 300 after.
        displayAuthenticationComponents();
        super.displayPrintAllCheckBox(PRINT_ALL_VERTICAL_POSITION);
    }

    @Override
    protected int getVerticalInputFieldAlignment() {
        // With the checkbox visible, the fields start at 130 rather than 172, a shift of 42
        // upward.
        return screenSettings.showPrintAllCheckbox() ? INPUT_PRINT_ALL_VERTICAL_POSITION : INPUT_VERTICAL_POSITION;
    }

    @Override
    protected int getHorizontalInputFieldAlignment() {
        // The login field's label x becomes the shared left edge for the input column.
        return loginInputField.getLabel().getMetric().getPosX();
    }

    @Override
    protected int getVerticalSpaceBetweenComponents() {
        return SPACE_BETWEEN_ELEMENTS;
    }
}
