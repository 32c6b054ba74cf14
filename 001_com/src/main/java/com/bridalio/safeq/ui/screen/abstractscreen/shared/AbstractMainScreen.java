/*
 * Builds the shared main-menu screen: a header logo and logout button, a sub-screen container, a
 * loading or nothing-enabled label, and a left column of radio buttons that subclasses create.
 * createCommonElements must run before fillLayout, which paints these parts and builds the left
 * menu container, and updateSettings relies on that container, so it only works after fillLayout.
 * Each rebuild of the menu clears the radio set, lets the subclass refill it and the button
 * fields, wires the listeners and selects a default entry. The settings object drives the loading
 * label and the default selection, and updateSettings replaces it as a whole.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.shared;

import com.bridalio.safeq.ui.DevicePanelInfo;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;
import com.bridalio.safeq.ui.component.radio.SafeqRadioButtonSet;
import com.bridalio.safeq.ui.component.radio.button.SafeqRadioButton;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.event.CreditChangedEvent;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;
import com.bridalio.safeq.ui.screen.settings.MainMenuScreenSettings;
import com.bridalio.terminal.billingcode.BillingCode;

import eu.bridalio.logger.Logger;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public abstract class AbstractMainScreen extends AbstractTerminalScreen {
    private VerticalRelativeLayout leftMenuComponentList;
    protected MainMenuScreenSettings settings;
    protected SafeqRadioButtonSet radioButtonSet;
    protected SafeqComponent safeqLogo;
    protected SafeqComponent logoutButton;
    protected SafeqComponent subScreenContainer;
    protected SafeqRadioButton menuPrintButton;
    protected SafeqRadioButton menuScanButton;
    protected SafeqRadioButton menuBillingCodeButton;
    private SafeqLabelArea loadingMessage;

    public AbstractMainScreen(Window window, TerminalListenerFactory listeners, MainMenuScreenSettings settings) {
        super(window, listeners);

        this.settings = settings;
        // The hard-logout listener is attached as a key listener on the whole screen, while the
        // header button gets the soft-logout listener.
        this.addKeyListener(listeners.getHardLogoutActionListener());
    }

    @Override
    public void createCommonElements() {
        this.safeqLogo = TerminalElementCreatorFacade.createTopBridaLioHeaderLogo(this);
        this.logoutButton = TerminalElementCreatorFacade.createHeaderLogoutButton(this, listeners.getSoftLogoutActionListener());
        this.radioButtonSet = new SafeqRadioButtonSet(this);
        this.subScreenContainer = TerminalElementCreatorFacade.createSubScreenContainer(this);

        final Text loadingText;

        // If print, scan and billing codes are all disabled in the settings, the label reports
        // that no application is enabled; if any one of them is enabled, it shows the loading text
        // instead.
        if (!settings.getPrintEnabled() && !settings.getScanEnabled() && !settings.getBillingCodesEnabled()) {
            loadingText = new Text("lblNoApplicationEnabled");
        } else {
            loadingText = new Text("lblApplicationLoading");
        }

        this.loadingMessage = TerminalElementCreatorFacade.createLoadingApplicationLabelArea(this, loadingText);

        // Runs last because it fills radioButtonSet, which is only created a few lines above.
        initializeMenuButtons();
    }

    @Override
    public void fillLayout() {
        this.safeqLogo.paintComponent();

        this.logoutButton.addToParent();
        this.logoutButton.paintComponent();

        this.subScreenContainer.addToParent();
        this.subScreenContainer.paintComponent();

        this.loadingMessage.addToParent();
        this.loadingMessage.paintComponent();

        // The container is sized from the button count at this moment; arranging passes false
        // because the container is new and holds nothing to remove.
        this.leftMenuComponentList = TerminalElementCreatorFacade.createLeftMenuContainer(radioButtonSet.getRadioButtons().length);
        arrangeLeftMenuButtons(false);
    }

    public void updateSettings(MainMenuScreenSettings settings) {
        this.settings = settings;

        // Rebuilding the buttons before rearranging matters: arrangeLeftMenuButtons(true) takes
        // the fresh buttons from the set after emptying the old container.
        initializeMenuButtons();
        arrangeLeftMenuButtons(true);

        // Forces the info label to reflect the billing code of the new settings.
        this.updateInfoLabel(settings.getBillingCode(), true);

        this.repaint();
    }

    /**
     * The base behaviour only logs at debug level that the current display type cannot show the
     * information; bc and forceUpdate are ignored here.
     */
    public void updateInfoLabel(final BillingCode bc, boolean forceUpdate) {
        Logger.writeMessage("Updating information is not supported current display type: " + DevicePanelInfo.getInstance().getScreenType(), SUBSYSTEM_ID, Logger.DEBUG);
    }

    public void consume(CreditChangedEvent event) {
        Logger.writeMessage("Updating credit is not supported current display type: " + DevicePanelInfo.getInstance().getScreenType(), SUBSYSTEM_ID, Logger.DEBUG);
    }

    private void initializeMenuButtons() {
        // Emptying the set first keeps repeated calls, such as from updateSettings, from stacking
        // old buttons beside new ones.
        this.radioButtonSet.removeAll();

        createMenuButtons();

        this.radioButtonSet.initializeButtons();

        addMenuButtonsActionListeners();
        selectDefaultItem();
    }

    /**
     * Subclass hook that adds buttons to radioButtonSet and assigns menuPrintButton,
     * menuScanButton or menuBillingCodeButton; a field left null gets no listener, but
     * selectDefaultItem dereferences it whenever its application is enabled.
     */
    protected abstract void createMenuButtons();

    private void arrangeLeftMenuButtons(boolean removeFromParentAndAllComponents) {
        if (removeFromParentAndAllComponents) {
            this.leftMenuComponentList.removeFromParent();
            this.leftMenuComponentList.removeAll();
        }

        this.leftMenuComponentList.add(radioButtonSet.getRadioButtons());
        this.leftMenuComponentList.arrangeComponents(false);
        this.leftMenuComponentList.addToParent();
        this.leftMenuComponentList.paintComponent();
    }

    private void addMenuButtonsActionListeners() {
        // A listener that disables the whole set is registered before the per-button
        // screen-opening listeners, and one that re-enables it is registered after them; both come
        // from createMenuEnableActionListener.
        radioButtonSet.addActionListener(createMenuEnableActionListener(false));

        if (this.menuPrintButton != null) {
            this.menuPrintButton.addActionListener(listeners.getPrintJobListScreenOpenActionListener());
        }

        if (this.menuScanButton != null) {
            this.menuScanButton.addActionListener(listeners.getScanTemplatesScreenOpenActionListener());
        }

        if (this.menuBillingCodeButton != null) {
            this.menuBillingCodeButton.addActionListener(listeners.getBillingCodesScreenOpenActionListener());
        }

        radioButtonSet.addActionListener(createMenuEnableActionListener(true));
    }

    private void selectDefaultItem() {
        // Priority is print, then scan, then billing codes: with print off and scan and billing
        // on, the scan button is selected. With all three off, nothing is selected.
        if (settings.getPrintEnabled()) {
            menuPrintButton.setSelected(true, false);
        } else if (settings.getScanEnabled()) {
            menuScanButton.setSelected(true, false);
        } else if (settings.getBillingCodesEnabled()) {
            menuBillingCodeButton.setSelected(true, false);
        }
    }

    private ActionListener createMenuEnableActionListener(final boolean value) {
        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Guards against the set not existing yet; value true enables the set and false
                // disables it.
                if (radioButtonSet != null) {
                    if (value) {
                        radioButtonSet.enable();
                    } else {
                        radioButtonSet.disable();
                    }
                }
            }
        };
    }
}
