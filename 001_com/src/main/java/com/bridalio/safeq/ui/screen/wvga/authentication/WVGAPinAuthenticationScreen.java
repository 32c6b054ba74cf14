/*
 * Lays out the PIN authentication screen on the WVGA panel. fillLayout hands all drawing to the
 * inherited displayElements. The getters give its vertical start, its horizontal start and the
 * spacing between items. No print-all checkbox position is passed here, so this class only shifts
 * the input start when the checkbox setting is on.
 */
package com.bridalio.safeq.ui.screen.wvga.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.authentication.AbstractPinAuthenticationScreen;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

public class WVGAPinAuthenticationScreen extends AbstractPinAuthenticationScreen {

    private static final long serialVersionUID = -1512609769638668904L;
    private static final int INPUT_VERTICAL_POSITION = 162;
    private static final int INPUT_PRINT_ALL_VERTICAL_POSITION = 142;
    private static final int SPACE_BETWEEN_ELEMENTS = 65;

    public WVGAPinAuthenticationScreen(final Window parent, final TerminalListenerFactory listeners, final AuthenticationScreenSettings settings, final AuthCredentials credentials) {
        super(parent, listeners, settings, credentials);
    }

    @Override
    public void fillLayout() {
        displayElements();
    }

    @Override
    protected int getVerticalInputFieldAlignment() {
        // With the checkbox setting on, the PIN block starts at 142 instead of 162, 20 higher, a
        // smaller shift than the 42 used by the other WVGA authentication screens.
        return screenSettings.showPrintAllCheckbox() ? INPUT_PRINT_ALL_VERTICAL_POSITION : INPUT_VERTICAL_POSITION;
    }

    @Override
    protected int getHorizontalInputFieldAlignment() {
        // The PIN field's label x is the left edge used for alignment.
        return pinInputField.getLabel().getMetric().getPosX();
    }

    @Override
    protected int getVerticalSpaceBetweenComponents() {
        return SPACE_BETWEEN_ELEMENTS;
    }
}
