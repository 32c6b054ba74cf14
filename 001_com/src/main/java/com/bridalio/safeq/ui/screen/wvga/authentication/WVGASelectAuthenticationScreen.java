/*
 * Lays out the screen where the user picks an authentication method on the WVGA panel. fillLayout
 * builds one horizontal row holding the authentication button followed by the card image. The
 * row's vertical position comes from getVerticalInputFieldAlignment, which depends on the
 * print-all checkbox setting. The checkbox itself is then drawn at 300 by the superclass.
 */
package com.bridalio.safeq.ui.screen.wvga.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.terminal.AuthenticationMethod;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.authentication.AbstractSelectAuthenticationScreen;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

/**
 * Implementation of {@link AbstractSelectAuthenticationScreen} for WVGA panel.
 *
 */
public class WVGASelectAuthenticationScreen extends AbstractSelectAuthenticationScreen {

    private static final long serialVersionUID = 3290951538519540424L;
    private static final int PRINT_ALL_VERTICAL_POSITION = 300;
    private static final int INPUT_VERTICAL_POSITION = 172;
    private static final int INPUT_PRINT_ALL_VERTICAL_POSITION = 130;

    public WVGASelectAuthenticationScreen(final Window parentWindow, final TerminalListenerFactory listeners, final AuthenticationMethod authenticationMethod, final AuthenticationScreenSettings settings,
            final AuthCredentials credentials) {
        super(parentWindow, listeners, authenticationMethod, settings, credentials);
    }

    @Override
    public void fillLayout() {
        // The row must be placed before the checkbox call, matching the other WVGA authentication
        // screens.
        displayAuthenticationComponents();
        super.displayPrintAllCheckBox(PRINT_ALL_VERTICAL_POSITION);
    }

    private void displayAuthenticationComponents() {
        // The row is created at the vertical position from getVerticalInputFieldAlignment (130
        // with the checkbox, 172 without). displayItems must run after add, or the row holds
        // components that are never shown.
        HorizontalRelativeLayout cardRow = LayoutElementCreatorFacade.createMainMenuHorizontalComponentList(1, getVerticalInputFieldAlignment());
        cardRow.add(new SafeqComponent[]{authenticationButton, cardImage});
        cardRow.displayItems();
    }

    @Override
    protected int getVerticalInputFieldAlignment() {
        return screenSettings.showPrintAllCheckbox() ? INPUT_PRINT_ALL_VERTICAL_POSITION : INPUT_VERTICAL_POSITION;
    }

    @Override
    protected int getHorizontalInputFieldAlignment() {
        // Returns 0. The row built in this class does not read this value or the spacing below.
        return 0;
    }

    @Override
    protected int getVerticalSpaceBetweenComponents() {
        return 0;
    }
}
