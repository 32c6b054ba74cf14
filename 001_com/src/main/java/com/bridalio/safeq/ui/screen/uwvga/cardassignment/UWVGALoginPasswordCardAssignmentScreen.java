/*
 * Lays out the login-password card assignment form for the UWVGA panel. fillLayout builds two
 * rows, the login label with its field and the password label with its field. It then stacks the
 * description and both rows in one vertical list and shows that list. The labels, fields and
 * description are inherited fields that are read here rather than created, and construction is
 * left entirely to the base class.
 */
package com.bridalio.safeq.ui.screen.uwvga.cardassignment;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.cardassignment.AbstractLoginPasswordCardAssignmentScreen;

import jp.co.ricoh.dsdk.panel.Window;

/**
 * UWVGA version of screen displaying login-password card assignment
 * user input form and taking care of the user interaction with this form
 */
public class UWVGALoginPasswordCardAssignmentScreen
		extends AbstractLoginPasswordCardAssignmentScreen {

	private static final long serialVersionUID = 8026401849701697749L;

	/**
	 * Passed to the vertical list factory as its second argument. The other card assignment
	 * screens in this package use the same value, 55.
	 */
	private static final int INPUT_VERTICAL_POSITION = 55;

	public UWVGALoginPasswordCardAssignmentScreen(Window rootWindow, TerminalListenerFactory listeners, 
			boolean terminateOnCancel, AuthCredentials credentials, Rebranding rebranding) {
		super(rootWindow, listeners, terminateOnCancel, credentials, rebranding);
	}

	/**
	 * Both rows are built before the list because they become items of that list.
	 */
	@Override
	public void fillLayout() {
		HorizontalRelativeLayout usernameLayout = createUsernameLayout();
		HorizontalRelativeLayout passwordLayout = createPasswordLayout();
		
		displayCardAssignmentComponents(usernameLayout, passwordLayout);
	}
	
	private HorizontalRelativeLayout createUsernameLayout() {
		HorizontalRelativeLayout usernameLayout = LayoutElementCreatorFacade.createSingleLineHorizontalComponentList();
		
		usernameLayout.add(loginLabel, loginInputField);
		return usernameLayout;
	}
	
	private HorizontalRelativeLayout createPasswordLayout() {
		HorizontalRelativeLayout passwordLayout = LayoutElementCreatorFacade.createSingleLineHorizontalComponentList();
		
		passwordLayout.add(passwordLabel, passwordInputField);
		
		return passwordLayout;
	}
	
	private void displayCardAssignmentComponents(HorizontalRelativeLayout usernameLayout,
			HorizontalRelativeLayout passwordLayout) {
		// The array order sets the top-to-bottom order: description, then the username row, then
		// the password row. Its length, 3, also sizes the vertical list.
		SafeqComponent[] displayComponents = new SafeqComponent[3];
		displayComponents[0] = description;
		displayComponents[1] = usernameLayout;
		displayComponents[2] = passwordLayout;
		
		VerticalRelativeLayout layout = LayoutElementCreatorFacade.createMultiLineVerticalComponentList(
				1, INPUT_VERTICAL_POSITION, displayComponents.length);
		// Alignment is set before the items are added and displayed, the same order the other
		// screens in this package follow.
		layout.setVerticalAlignment(0);
		layout.add(displayComponents);
		layout.displayItems();
	}

}
