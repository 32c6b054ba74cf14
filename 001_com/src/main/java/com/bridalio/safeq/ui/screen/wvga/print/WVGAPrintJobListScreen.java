/*
 * Print job list screen for WVGA panels whose controls depend on the configured
 * PrintingApplicationLayout. createSpecificElements builds the bottom option buttons and the
 * folder switch buttons, plus a folder menu that holds the switch buttons unless the layout is
 * ALL_IN_ONE; fillLayout then shows that menu and the bottom menu. The same ALL_IN_ONE check
 * guards both creating and displaying the folder menu, so the folder menu fields are only used
 * when they were set.
 */
package com.bridalio.safeq.ui.screen.wvga.print;

import com.bridalio.safeq.terminal.PrintingApplicationLayout;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.SafeqComponentList;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.element.enums.BottomMenuButtonType;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.print.AbstractPrintJobListScreen;
import com.bridalio.safeq.ui.screen.settings.PrintJobScreenSettings;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public class WVGAPrintJobListScreen extends AbstractPrintJobListScreen {

	/**
	 * Stays null in the ALL_IN_ONE layout, where createJobFolderMenu is never called.
	 */
	private SafeqComponentList jobFolderMenuBackground;
	private AbstractRelativeLayout jobFolderMenuLayout;
	
	public WVGAPrintJobListScreen(Window rootWindow, TerminalListenerFactory listeners, PrintJobScreenSettings settings) {
		super(rootWindow, listeners, settings);
	}

	/**
	 * Switch buttons must exist before createJobFolderMenu, which puts waiting, printed and
	 * favorite into the folder menu layout.
	 */
	@Override
	public void createSpecificElements() {
		createJobOptionsButtons(this);
		initJobOptionsButtons();
		
		createJobSwitchButtons(this);
		initJobSwitchButtons();

		if (settings.getPrintingApplicationLayout() != PrintingApplicationLayout.ALL_IN_ONE) {
			createJobFolderMenu();
		}
	}

	@Override
	public void fillLayout() {
		super.fillLayout();
		if (settings.getPrintingApplicationLayout() != PrintingApplicationLayout.ALL_IN_ONE) {
			displayJobFolderMenu();
		}
		displayBottomMenu();
	}

	
	@Override
	protected void createPager() {
		// With ALL_IN_ONE there is no folder menu, so the pager is asked to use the full screen.
		boolean showFullScreen = settings.getPrintingApplicationLayout() == PrintingApplicationLayout.ALL_IN_ONE;
		super.createPager(showFullScreen);
	}	

	@Override
	protected void enableJobControls() {
		printButton.enable();

		// buttonFavorite exists only when showFavoriteButton() was true at creation.
		if (buttonFavorite != null) {
			buttonFavorite.enable();
		}
		buttonDelete.enable();
	}
	
	@Override
	protected void disableJobControls() {
		printButton.disable();

		if (buttonFavorite != null) {
			buttonFavorite.disable();
		}
		buttonDelete.disable();
	}
	
	/**
	 * Buttons made per style: WAITING_PRINTED gives waiting and printed, WAITING_PRINTED_FAVORITE
	 * gives all three, and any other style except ALL_IN_ONE gives only waiting; fields not set
	 * here keep their previous value.
	 */
	@Override
	protected void createJobSwitchButtons(final Window jobSwitchSubMenuWindow) {
		PrintingApplicationLayout style = settings.getPrintingApplicationLayout();
		
		if (style != PrintingApplicationLayout.ALL_IN_ONE) {
			waiting = TerminalElementCreatorFacade.createUpperMenuColorfulButton(jobSwitchSubMenuWindow, new Text("lblWaitingFolder"),
					style);
			if (style == PrintingApplicationLayout.WAITING_PRINTED || style == PrintingApplicationLayout.WAITING_PRINTED_FAVORITE) {
				printed = TerminalElementCreatorFacade.createUpperMenuColorfulButton(jobSwitchSubMenuWindow, new Text(
						"lblPrintedFolder"), style);
			}
	
			if (style == PrintingApplicationLayout.WAITING_PRINTED_FAVORITE) {
				favorite = TerminalElementCreatorFacade.createUpperMenuColorfulButton(jobSwitchSubMenuWindow, new Text(
						"lblFavoriteFolder"), style);
			}
		}
	}

	@Override
	protected void createJobOptionsButtons(final Window parentWindow) {
		buttonInfo = TerminalElementCreatorFacade.createBottomMenuButton(parentWindow, BottomMenuButtonType.INFO);
		if (showFavoriteButton()) {
			buttonFavorite = TerminalElementCreatorFacade.createBottomMenuButton(parentWindow, BottomMenuButtonType.FAVORITE);
		}
		buttonDelete = TerminalElementCreatorFacade.createBottomMenuButton(parentWindow, BottomMenuButtonType.DELETE);
		// Info, favorite and delete start disabled right after they are created.
		disableJobControlButtons();
	}

	private void disableJobControlButtons() {
		buttonInfo.disable();
		if (buttonFavorite != null) {
			buttonFavorite.disable();
		}
		buttonDelete.disable();
	}
	
	private void createJobFolderMenu() {
		jobFolderMenuLayout = LayoutElementCreatorFacade.createJobFolderMenuLayout();
		// printed and favorite go into the layout even for styles where createJobSwitchButtons did
		// not set them.
		jobFolderMenuLayout.add(new SafeqComponent[] { waiting, printed, favorite });
		jobFolderMenuBackground = TerminalElementCreatorFacade.createJobFolderMenuBackground(this,
				jobFolderMenuLayout.getComponentArray());
	}

	/**
	 * Adds the menu background to its parent and paints it before displaying the buttons laid out
	 * over it.
	 */
	private void displayJobFolderMenu() {
		jobFolderMenuBackground.addToParent();
		jobFolderMenuBackground.paintComponent();
		jobFolderMenuLayout.displayItems();
	}
	
	private void displayBottomMenu() {
		AbstractRelativeLayout menu = LayoutElementCreatorFacade.createBottomMenuLayout();
		// printButton and printAllButton come from the parent class; buttonFavorite is included
		// even when showFavoriteButton() left it null.
		menu.add(new SafeqComponent[] { printButton, printAllButton, buttonDelete, buttonFavorite, buttonInfo });
		menu.displayItems();
	}
}
