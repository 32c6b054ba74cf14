/*
 * Shows the detail screen of one scan workflow with up to three tabs: parameters, scan settings
 * and help, each created only when the workflow has content for it. The tabs form a radio set.
 * Clicking a tab runs the auto-logout listener and builds a new sub-screen, which screenManager
 * shows in the sub-window area. initData turns the LED green and opens the first tab that exists.
 * cleanup disposes the current sub-screen and turns the LED off.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.scan;

import com.bridalio.safeq.scan.ScanParameter;
import com.bridalio.safeq.scan.ScanWorkflowData;
import com.bridalio.safeq.ui.LEDController;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.SafeqComponentList;
import com.bridalio.safeq.ui.component.radio.SafeqRadioButtonSet;
import com.bridalio.safeq.ui.component.radio.button.SafeqColorfulRadioButton;
import com.bridalio.safeq.ui.component.radio.button.SafeqRadioButton;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.providers.ElementDimensionProvider;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.screen.ScreenManager;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.safeq.ui.style.providers.ScreenStyleProvider;

import eu.bridalio.utils.StringUtils;

import jp.co.ricoh.dsdk.panel.LED;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class WpsScanDetailScreen extends AbstractTerminalScreen {

	/**
	 * Holds the sub-screen currently shown; scanParametersDisplayed checks its type.
	 */
	private final ScreenManager screenManager = new ScreenManager();
	private final ElementDimensionProvider dimensionProvider = ElementDimensionProviderFactory.getElementDimensionProvider();
	private final ScreenStyleProvider styleProvider = ScreenStyleProviderFactory.getStyleProvider();

	private SafeqComponentList jobFolderMenuBackground;
	private AbstractRelativeLayout jobFolderMenuLayout;

	private SafeqColorfulRadioButton parametersButton;
	private SafeqColorfulRadioButton optionsButton;
	private SafeqColorfulRadioButton helpButton;

	private ScanWorkflowData workflow;

	public WpsScanDetailScreen(Window rootWindow, TerminalListenerFactory listeners, ScanWorkflowData workflow) {
		super(rootWindow, listeners, false);
		this.workflow = workflow;
		super.setMetric(dimensionProvider.getWpsScanDetailScreenMetric());

		// Only the non-modal style changes the window here; unlike the selection dialogs, this
		// screen never calls setWindowModal or unsetWindowModal.
		if (!styleProvider.isScanParameterDialogModal()) {
			super.setAppearance(Window.Appearance.NONE);
		}

		addKeyListener(listeners.getScanningKeyListener(true));
	}

	public void createCommonElements() {
		createJobSwitchButtons();
		createJobFolderMenu();
	}

	public void initData(ScanParameter scanParameter) {
		LEDController.changeLedColor(this, LED.Operation.GRN_ON);

		// Opens the first existing tab in the order parameters, settings, help, and deselects the
		// later ones so one radio stays selected. For example, with no user parameters and
		// unlocked settings, the settings tab opens and help is deselected. If no tab exists, this
		// throws.
		if (parametersButton != null) {
			parametersButton.setSelected(true, true);
			deselect(optionsButton);
			deselect(helpButton);
			showScanParameters(scanParameter);
		} else if (optionsButton != null) {
			optionsButton.setSelected(true, true);
			deselect(helpButton);
			showScanOptionsScreen();
		} else if (helpButton != null) {
			helpButton.setSelected(true, true);
			showScanHelpScreen();
		} else {
			throw new IllegalStateException("No scanning application tab was created.");
		}
	}

	public void fillLayout() {
		displayJobFolderMenu();
	}

	@Override
	public void cleanup() {
		// Disposes the sub-screen first, then switches the LED off, undoing the green set in
		// initData.
		screenManager.disposeCurrentScreen();
		LEDController.changeLedColor(this, LED.Operation.OFF);
	}

	public void onInvalidScanParameter() {
		// Switches only when the parameters tab exists and is not already showing, so a displayed
		// parameters screen is not rebuilt. The sub-screen gets a null parameter.
		if (parametersButton != null && !scanParametersDisplayed()) {
			parametersButton.setSelected(true, true);
			deselect(optionsButton);
			deselect(helpButton);
			showScanParameters();
		}
	}

	//==============================================
	//== INTERNAL METHODS
	//==============================================

	private void createJobSwitchButtons() {
		// The parameters tab exists only for a workflow with at least one user parameter and is
		// labelled with the workflow name.
		if (workflow.getUserParameters().size() > 0) {
			parametersButton = TerminalElementCreatorFacade.createWpsUpperMenuScanParameterButton(this,
					workflow.getScanWorkflow().getName());
		}
		if (!workflow.scanSettingsLocked()) {
			optionsButton = TerminalElementCreatorFacade.createWpsUpperMenuColorfulButton(this,
					new Text("txtScanSettings"));
		}
		// The help tab exists only when the workflow description is neither null nor empty.
		if (!StringUtils.isNullOrEmpty(workflow.getScanWorkflow().getDescription())) {
			helpButton = TerminalElementCreatorFacade.createWpsUpperMenuColorfulButton(this,
					new Text("txtScanHelp"));
		}

		// Missing tabs stay null and go into the radio set as they are.
		SafeqRadioButtonSet set = new SafeqRadioButtonSet(this, new SafeqRadioButton[] { parametersButton, optionsButton, helpButton });
		set.initializeButtons();

		// Each existing tab gets the auto-logout listener before its own listener that opens the
		// sub-screen.
		ActionListener autoLogoutAction = listeners.getAutoLogoutListener();

		if (parametersButton != null) {
			parametersButton.addActionListener(autoLogoutAction);
			parametersButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					showScanParameters();
				}
			});
		}
		if (optionsButton != null) {
			optionsButton.addActionListener(autoLogoutAction);
			optionsButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					showScanOptionsScreen();
				}
			});
		}
		if (helpButton != null) {
			helpButton.addActionListener(autoLogoutAction);
			helpButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					showScanHelpScreen();
				}
			});
		}
	}

	private void createJobFolderMenu() {
		jobFolderMenuLayout = LayoutElementCreatorFacade.createWpsTabMenuLayout();
		// Missing tab buttons are passed as null here too. The background is built from the
		// layout's component array, so the layout must be filled first.
		jobFolderMenuLayout.add(new SafeqComponent[] { parametersButton, optionsButton, helpButton });

		jobFolderMenuBackground = TerminalElementCreatorFacade.createWpsScanDetailTabMenuBackground(this, jobFolderMenuLayout.getComponentArray());
	}

	private void displayJobFolderMenu() {
		// The background is added and painted before the layout displays the tab buttons.
		jobFolderMenuBackground.addToParent();
		jobFolderMenuBackground.paintComponent();
		jobFolderMenuLayout.displayItems();
	}

	private void showScanParameters() {
		showScanParameters(null);
	}

	/**
	 * Each call builds a new sub-screen, has screenManager show it, and then loads data into it.
	 * The scanParameter may be null, as it is when called through showScanParameters().
	 */
	private void showScanParameters(ScanParameter scanParameter) {
		WpsScanParametersScreen parametersScreen = new WpsScanParametersScreen(this, dimensionProvider.getWpsSubWindowMetric(), listeners, workflow);
		screenManager.showScreen(parametersScreen);
		parametersScreen.initData(scanParameter);
	}

	private void showScanOptionsScreen() {
		WpsScanOptionsScreen optionsScreen = new WpsScanOptionsScreen(this, dimensionProvider.getWpsSubWindowMetric(), listeners, workflow);
		screenManager.showScreen(optionsScreen);
		optionsScreen.initData();
	}

	private void showScanHelpScreen() {
		WpsScanHelpScreen helpScreen = new WpsScanHelpScreen(this, dimensionProvider.getWpsSubWindowMetric(), listeners, workflow);
		screenManager.showScreen(helpScreen);
		helpScreen.initData();
	}

	private boolean scanParametersDisplayed() {
		// Returns false when the current screen is of another type or is null.
		return (screenManager.getCurrentScreen() instanceof WpsScanParametersScreen);
	}

	private void deselect(SafeqRadioButton button) {
		// Tolerates tabs that were never created and changes only a button that is currently
		// selected.
		if (button != null && button.isSelected()) {
			button.setSelected(false, true);
		}
	}
}
