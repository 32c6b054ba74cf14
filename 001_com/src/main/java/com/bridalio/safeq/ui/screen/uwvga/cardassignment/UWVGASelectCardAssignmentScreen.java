/*
 * Shows the choice between Puk and login-password card assignment on the UWVGA panel. The two
 * inherited buttons sit side by side in a main-menu style row. That row is placed below the
 * description in a full-screen vertical list positioned at (1, 55).
 */
package com.bridalio.safeq.ui.screen.uwvga.cardassignment;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.cardassignment.AbstractSelectCardAssignmentScreen;

import jp.co.ricoh.dsdk.panel.Window;

/**
 * UWVGA version of the screen displaying card assignment type selection buttons
 */
public class UWVGASelectCardAssignmentScreen extends AbstractSelectCardAssignmentScreen {
	
	private static final long serialVersionUID = -5607119221196537266L;
	
	/**
	 * The vertical position applied through setPosition; the form screens in this package use the
	 * same 55.
	 */
	private static final int INPUT_VERTICAL_POSITION = 55;

	public UWVGASelectCardAssignmentScreen(Window rootWindow, TerminalListenerFactory listeners, 
			AuthCredentials credentials, Rebranding rebranding) {
		super(rootWindow, listeners, credentials, rebranding);
	}

	@Override
	public void fillLayout() {
		HorizontalRelativeLayout assignmentSelectionLayout = createAssignmentSelectionLayout();
		
		displayCardAssignmentComponents(assignmentSelectionLayout);
	}
	
	private HorizontalRelativeLayout createAssignmentSelectionLayout() {
		HorizontalRelativeLayout assignmentSelectionLayout = LayoutElementCreatorFacade.createMainMenuHorizontalComponentList(1, 1);
		// Add order sets the left-to-right order: Puk button first, login-password button second.
		assignmentSelectionLayout.add(pukButton, loginPasswordButton);
		
		return assignmentSelectionLayout;
	}
	
	private void displayCardAssignmentComponents(HorizontalRelativeLayout assignmentSelectionLayout) {
		// Unlike the form screens, this builds a full-screen list and then moves it with
		// setPosition instead of passing the position to the factory.
		VerticalRelativeLayout layout = LayoutElementCreatorFacade.createFullScreenVerticalComponentList();
		layout.setPosition(1, INPUT_VERTICAL_POSITION);
		layout.setVerticalAlignment(0);
		
		// The description is added first, so it sits above the button row.
		layout.add(description, assignmentSelectionLayout);
		layout.displayItems();
	}

}
