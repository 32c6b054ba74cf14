/*
 * Lays out the screen where the user picks a login method for the uwvga layout. The login button
 * and card image are placed in one horizontal row at the input row from
 * getVerticalInputFieldAlignment, and the print-all checkbox is drawn after that at row 163. The
 * column and spacing overrides return 0 because this layout never reads them.
 */
package com.bridalio.safeq.ui.screen.uwvga.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.terminal.AuthenticationMethod;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.authentication.AbstractSelectAuthenticationScreen;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

public class UWVGASelectAuthenticationScreen extends AbstractSelectAuthenticationScreen {

    private static final long serialVersionUID = -736292508573577097L;

    private static final int PRINT_ALL_VERTICAL_POSITION = 163;
    private static final int INPUT_VERTICAL_POSITION = 84;
    private static final int INPUT_PRINT_ALL_VERTICAL_POSITION = 60;

    public UWVGASelectAuthenticationScreen(Window parentWindow, TerminalListenerFactory listeners, AuthenticationMethod authenticationMethod, AuthenticationScreenSettings screenSettings, AuthCredentials cred) {
        super(parentWindow, listeners, authenticationMethod, screenSettings, cred);
    }

    @Override
    public void fillLayout() {
        displayAuthenticationComponents();
        super.displayPrintAllCheckBox(PRINT_ALL_VERTICAL_POSITION);
    }

    private void displayAuthenticationComponents() {
        // The row's vertical position comes from the settings-dependent alignment: 60 when the
        // checkbox is shown, 84 when it is hidden.
        HorizontalRelativeLayout cardRow = LayoutElementCreatorFacade.createMainMenuHorizontalComponentList(
                1,
                getVerticalInputFieldAlignment());
        // Order matters: the button is added before the card image, and the row shows them in that
        // order.
        cardRow.add(new SafeqComponent[]{authenticationButton, cardImage});
        // The items appear only when displayItems is called, so this call must come after every
        // component has been added.
        cardRow.displayItems();
    }

    @Override
    protected int getVerticalInputFieldAlignment() {
        return screenSettings.showPrintAllCheckbox() ? INPUT_PRINT_ALL_VERTICAL_POSITION : INPUT_VERTICAL_POSITION;
    }

    @Override
    protected int getHorizontalInputFieldAlignment() {
        // displayAuthenticationComponents uses only the vertical alignment; this value and the
        // spacing below are not used by the code shown here.
        return 0;
    }

    @Override
    protected int getVerticalSpaceBetweenComponents() {
        return 0;
    }
}
