/*
 * Lays out the card authentication screen for the WVGA panel by giving the inherited card screen
 * fixed positions for its parts. fillLayout first places the authentication components through the
 * superclass, then the print-all checkbox at 300. The three alignment getters feed the superclass
 * placement code. The input block starts at 130 or 172 depending on whether the checkbox is shown,
 * and consecutive components are 65 apart.
 */
package com.bridalio.safeq.ui.screen.wvga.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.authentication.AbstractCardAuthenticationScreen;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

/**
 * Implementation of {@link AbstractCardAuthenticationScreen} for WVGA panel.
 *
 */
public class WVGACardAuthenticationScreen extends AbstractCardAuthenticationScreen {

    private static final long serialVersionUID = -1154910693839813424L;
    private static final int PRINT_ALL_VERTICAL_POSITION = 300;
    private static final int INPUT_VERTICAL_POSITION = 172;
    private static final int INPUT_PRINT_ALL_VERTICAL_POSITION = 130;
    private static final int SPACE_BETWEEN_ELEMENTS = 65;

    public WVGACardAuthenticationScreen(final Window parent, final TerminalListenerFactory listeners, final AuthenticationScreenSettings settings, final AuthCredentials credentials) {
        super(parent, listeners, settings, credentials);
    }

    @Override
    public void fillLayout() {
        // Components are placed first and the checkbox second, so the checkbox's fixed position at
        // 300 sits below them.
        displayAuthenticationComponents();
        super.displayPrintAllCheckBox(PRINT_ALL_VERTICAL_POSITION);
    }

    @Override
    protected int getVerticalInputFieldAlignment() {
        // Showing the checkbox moves the inputs up by 42 (172 down to 130), so the block starts
        // higher when the checkbox follows at 300.
        return screenSettings.showPrintAllCheckbox() ? INPUT_PRINT_ALL_VERTICAL_POSITION : INPUT_VERTICAL_POSITION;
    }

    @Override
    protected int getHorizontalInputFieldAlignment() {
        // Uses the card image's x position so the inputs share its left edge instead of a fixed
        // column.
        return cardImage.getMetric().getPosX();
    }

    @Override
    protected int getVerticalSpaceBetweenComponents() {
        return SPACE_BETWEEN_ELEMENTS;
    }
}
