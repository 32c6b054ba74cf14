package com.bridalio.safeq.ui.screen.uwvga.shared;

import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.LeftMenuButtonType;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.shared.AbstractMainScreen;
import com.bridalio.safeq.ui.screen.settings.MainMenuScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

/**
 * Implementation of {@link AbstractMainScreen} for terminals with resolution UW VGA.
 */
public class UWVGAMainScreen extends AbstractMainScreen {

    /**
     * Creates new landing screen for handling terminal's main menu.
     *
     * @param screenParent the window to which this screen is added.
     * @param listeners    created listeners are used for components actions.
     * @param mainScreenSettings settings for main screen. Contains data for rendering every a part of this screen.
     */
    public UWVGAMainScreen(Window screenParent, TerminalListenerFactory listeners, MainMenuScreenSettings mainScreenSettings) {
        super(screenParent, listeners, mainScreenSettings);
    }

    /**
     * Creates the main menu buttons for print, scan and billing codes, each only when enabled in the settings.
     * Icon ids: 0 = print, 1 = scan, 2 = billing codes.
     */
    @Override
    protected void createMenuButtons() {

        // A disabled feature leaves its button field untouched and keeps it out of the radio set,
        // so code using these fields must allow for them being unset. Buttons are added in the
        // order print, scan, billing.
        if (this.settings.getPrintEnabled()) {
            // The short value selects the icon as listed above and must match the button field it
            // is assigned to.
            this.menuPrintButton = TerminalElementCreatorFacade.createMainMenuImageRadioButton(this,
                    LeftMenuButtonType.PRINT_BUTTON);
            radioButtonSet.add(this.menuPrintButton);
        }

        if (this.settings.getScanEnabled()) {
            this.menuScanButton = TerminalElementCreatorFacade.createMainMenuImageRadioButton(this,
                    LeftMenuButtonType.SCAN_BUTTON);
            radioButtonSet.add(this.menuScanButton);
        }

        if (this.settings.getBillingCodesEnabled()) {
            this.menuBillingCodeButton = TerminalElementCreatorFacade.createMainMenuImageRadioButton(this, LeftMenuButtonType.BILLING_CODE_BUTTON);
            radioButtonSet.add(this.menuBillingCodeButton);
        }

    }
}
