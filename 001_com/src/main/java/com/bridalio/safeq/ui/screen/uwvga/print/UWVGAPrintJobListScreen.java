/*
 * Builds the UWVGA print job list with a bottom menu of print, print-all, job-switch and
 * job-options buttons; the last two open pop-up MenuWindows. createSpecificElements creates the
 * buttons and menus and wires listeners so that pressing one menu button hides the other pop-up,
 * and pager clicks hide both. fillLayout then places the bottom menu and displays the menus. In
 * the ALL_IN_ONE layout the switch button is disabled and jobSwitchMenu stays null, so every menu
 * access checks for null. cleanup disposes the menus before the base cleanup runs.
 */
package com.bridalio.safeq.ui.screen.uwvga.print;

import com.bridalio.safeq.terminal.PrintingApplicationLayout;
import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.component.menu.MenuWindow;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.BottomMenuButtonType;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.print.AbstractPrintJobListScreen;
import com.bridalio.safeq.ui.screen.settings.PrintJobScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * UWVGA version of the screen displaying list of user print jobs
 */
public class UWVGAPrintJobListScreen extends AbstractPrintJobListScreen {

	/**
	 * Pop-ups tied to the two bottom menu buttons.
	 */
	private MenuWindow jobOptionsMenu;
	private MenuWindow jobSwitchMenu;

	private SafeqButton jobSwitchButton;
	private SafeqButton jobOptionsButton;

	public UWVGAPrintJobListScreen(
			Window rootWindow,
			TerminalListenerFactory listeners,
			PrintJobScreenSettings settings) {
		super(rootWindow, listeners, settings);
	}

	@Override
	public void createSpecificElements() {
		// tab bar buttons
		jobSwitchButton = TerminalElementCreatorFacade
				.createBottomMenuButton(this, BottomMenuButtonType.JOB_FOLDER_SWITCH_BUTTON);
		jobOptionsButton = TerminalElementCreatorFacade
				.createBottomMenuButton(this, BottomMenuButtonType.JOB_OPTIONS_BUTTON);

		// submenus
		jobOptionsMenu = new MenuWindow(this, jobOptionsButton);
		createJobOptionsButtons(jobOptionsMenu.getMenuWindow());
		initJobOptionsButtons();
		// In ALL_IN_ONE no switch menu or switch buttons are made, and the switch button stays
		// disabled.
		if (settings.getPrintingApplicationLayout() == PrintingApplicationLayout.ALL_IN_ONE) {
			jobSwitchButton.disable();
		} else {
			jobSwitchMenu = new MenuWindow(this, jobSwitchButton);
			createJobSwitchButtons(jobSwitchMenu.getMenuWindow());
			initJobSwitchButtons();
			// Pressing the switch button hides the options menu, and pressing the options button
			// hides the switch menu, so at most one pop-up is left open.
			jobSwitchButton.addActionListener(createHideMenuOnItemClickListener(jobOptionsMenu));
		    jobSwitchButton.addActionListener(jobSwitchMenu);

			jobOptionsButton.addActionListener(createHideMenuOnItemClickListener(jobSwitchMenu));
		}
		
		// Added after the branch so the options menu works in every layout.
		jobOptionsButton.addActionListener(jobOptionsMenu);
	}

	@Override
	public void fillLayout() {
		super.fillLayout();
		displayMenuComponents();
		displaySubMenu();
	}

	@Override
	public void cleanup() {
		// The null checks cover ALL_IN_ONE, where there is no switch menu, and cleanup running
		// before createSpecificElements.
		if (jobOptionsMenu != null) {
			jobOptionsMenu.dispose();
		}
		if (jobSwitchMenu != null) {
			jobSwitchMenu.dispose();
		}
		super.cleanup();
	}

	@Override
	protected void createPager() {
		// pagerUIControl must already exist here, because its buttons receive the hide-all
		// listener before the base builds the pager with true.
		initializePagerButtons();
		super.createPager(true);
	}

	@Override
	protected void enableJobControls() {
		jobOptionsButton.enable();
		printButton.enable();
	}

	@Override
	protected void disableJobControls() {
		buttonInfo.disable();
		jobOptionsButton.disable();
		printButton.disable();
	}

	/** {@inheritDoc} */
	@Override
	protected void createJobSwitchButtons(Window jobSwitchSubMenuWindow) {
		// Creates only the tabs the layout needs. WAITING_PRINTED adds printed,
		// WAITING_PRINTED_FAVORITE adds printed and favorite, and other non-ALL_IN_ONE layouts get
		// waiting only. Fields not set here keep their previous value.
		final PrintingApplicationLayout style =
				settings.getPrintingApplicationLayout();
		if(style != PrintingApplicationLayout.ALL_IN_ONE) {
			waiting =
				TerminalElementCreatorFacade.createSubMenuImageButton(
						jobSwitchSubMenuWindow,
						BottomMenuButtonType.PRINT_WAITING);
			if(style == PrintingApplicationLayout.WAITING_PRINTED ||
				style == PrintingApplicationLayout.WAITING_PRINTED_FAVORITE) {
				printed = TerminalElementCreatorFacade.createSubMenuImageButton(
						jobSwitchSubMenuWindow,
						BottomMenuButtonType.PRINT_PRINTED);
			}
			if(style == PrintingApplicationLayout.WAITING_PRINTED_FAVORITE) {
				favorite = TerminalElementCreatorFacade.createSubMenuImageButton(
						jobSwitchSubMenuWindow,
						BottomMenuButtonType.PRINT_FAVORITES);
			}
		}
	}

	@Override
	protected void createJobOptionsButtons(Window parentWindow) {
		buttonInfo = TerminalElementCreatorFacade.createSubMenuImageButton(
				parentWindow,
				BottomMenuButtonType.INFO);
		// buttonFavorite is created only when showFavoriteButton() is true; otherwise its previous
		// value is still passed to addMenuButton.
		if(showFavoriteButton()) {
			buttonFavorite = TerminalElementCreatorFacade.createSubMenuImageButton(
					parentWindow,
					BottomMenuButtonType.FAVORITE);
		}
		buttonDelete = TerminalElementCreatorFacade.createSubMenuImageButton(
				parentWindow,
				BottomMenuButtonType.DELETE);
	}

	@Override
	protected void initJobOptionsButtons() {
		// The buttons are registered in the menu, in the order info, favorite, delete, before the
		// base initialisation runs.
		jobOptionsMenu.addMenuButton(buttonInfo, buttonFavorite, buttonDelete);
		super.initJobOptionsButtons();
	}

	@Override
	protected void initJobSwitchButtons() {
		// Requires jobSwitchMenu, which createSpecificElements sets only outside ALL_IN_ONE.
		jobSwitchMenu.addMenuButton(waiting, printed, favorite);
		super.initJobSwitchButtons();
	}

	@Override
	protected void refreshBottomMenuSettings() {
		// Open pop-ups are closed before the base refreshes the bottom menu settings.
		hideAllSubMenu();
		super.refreshBottomMenuSettings();
	}

	private void initializePagerButtons() {
		final ActionListener hideSubMenuOnClickListener =
				createHideMenuOnItemClickListener();

		final SafeqButton[] pagerButtons = pagerUIControl.getButtons();
		// All pager buttons share the same listener instance.
		for (int i = 0; i < pagerButtons.length; i++) {
			pagerButtons[i].addActionListener(hideSubMenuOnClickListener);
		}
	}

	/**
	 * The null checks let this run in ALL_IN_ONE, where jobSwitchMenu is never built.
	 */
	private void displaySubMenu() {
		if (jobOptionsMenu != null) {
			jobOptionsMenu.display();
		}
		if (jobSwitchMenu != null) {
			jobSwitchMenu.display();
		}
	}

	private void displayMenuComponents() {
		final AbstractRelativeLayout menu = LayoutElementCreatorFacade
				.createBottomMenuLayout();
		// Add order sets the bottom bar order: print, print all, switch, options. The switch
		// button is included even when it is disabled.
		menu.add(printButton, printAllButton, jobSwitchButton,
				jobOptionsButton);
		menu.displayItems();
	}

	/**
	 * Accepts null, so callers can pass jobSwitchMenu in every layout.
	 */
	private void hideSubMenu(MenuWindow menu) {
		if (menu != null) {
			menu.hideMenu();
		}
	}

	private void hideAllSubMenu() {
		hideSubMenu(jobOptionsMenu);
		hideSubMenu(jobSwitchMenu);
	}

	/**
	 * Method creates ActionListener that hides given menu window 
	 * when clicking on menu button.
	 * @param menuWindow menu to hide, may be null
	 * @return listener hiding menu on click
	 */
	private ActionListener createHideMenuOnItemClickListener(final MenuWindow menuWindow) {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				hideSubMenu(menuWindow);
			}
		};
	}
	
	/**
	 * Method creates ActionListener that hides all menu windows 
	 * when clicking on other button than menu button.
	 * @return listener hiding menu on click
	 */
	private ActionListener createHideMenuOnItemClickListener() {
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				hideAllSubMenu();
			}
		};
	}
}
