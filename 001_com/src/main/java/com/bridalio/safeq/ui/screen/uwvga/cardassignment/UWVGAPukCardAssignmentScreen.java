/*
 * Lays out the Puk card assignment form for the UWVGA panel. A single row with the Puk label and
 * input field sits under the description in a vertical list, and the inherited login button is
 * shown after it. Three protected hooks of the base class are also overridden here: the vertical
 * input position, a horizontal position read from the Puk field's label, and the spacing between
 * components.
 */
package com.bridalio.safeq.ui.screen.uwvga.cardassignment;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.cardassignment.AbstractPukCardAssignmentScreen;

import jp.co.ricoh.dsdk.panel.Window;

/**
 * UWVGA version of the screen displaying Puk card assignment form
 * and user interaction with this form.
 */
public class UWVGAPukCardAssignmentScreen extends AbstractPukCardAssignmentScreen {

	private static final long serialVersionUID = -1363326283809215381L;

	private static final int INPUT_VERTICAL_POSITION = 55;
	/**
	 * Used only as the return value of getVerticalSpaceBetweenComponents; the local layout code
	 * does not read it.
	 */
	private static final int SPACE_BETWEEN_ELEMENTS = 50;

	public UWVGAPukCardAssignmentScreen(Window parentWindow, TerminalListenerFactory listeners, 
			boolean terminateOnCancel, AuthCredentials credentials, Rebranding rebranding) {
		super(parentWindow, listeners, terminateOnCancel, credentials, rebranding);
	}

	@Override
	public void fillLayout() {
		HorizontalRelativeLayout pukLayout = createPukLayout();
		
		displayCardAssignmentComponents(pukLayout);
		
		// Runs after the form list has been displayed.
		displayLoginButton();
	}
	
	private HorizontalRelativeLayout createPukLayout() {
		HorizontalRelativeLayout pukLayout = LayoutElementCreatorFacade.createSingleLineHorizontalComponentList();
				
		pukLayout.add(pukLabel, pukInputField);
		
		return pukLayout;
	}
	
	private void displayCardAssignmentComponents(HorizontalRelativeLayout pukLayout) {
		// Two items, description above the Puk row; the array length, 2, sizes the list.
		SafeqComponent[] displayComponents = new SafeqComponent[2];
		displayComponents[0] = description;
		displayComponents[1] = pukLayout;
		
		VerticalRelativeLayout layout = LayoutElementCreatorFacade.createMultiLineVerticalComponentList(
				1, INPUT_VERTICAL_POSITION, displayComponents.length);
		layout.setVerticalAlignment(0);
		layout.add(displayComponents);
		layout.displayItems();
	}

	@Override
	protected int getVerticalInputFieldAlignment() {
		// Returns the same 55 that displayCardAssignmentComponents uses as the list position,
		// which keeps the two values in step.
		return INPUT_VERTICAL_POSITION;
	}
	
	@Override
	protected int getHorizontalInputFieldAlignment() {
		// Reads the current metric of the Puk field's label instead of a constant, so the result
		// follows wherever that label has been placed. This needs pukInputField and its label to
		// be non-null.
		return pukInputField.getLabel().getMetric().getPosX();
	}
	
	@Override
	protected int getVerticalSpaceBetweenComponents() {
		return SPACE_BETWEEN_ELEMENTS;
	}

}
