/*
 * Lays out the WVGA screen that assigns a card using a PUK. fillLayout builds a single row with
 * the PUK label and field and stacks it under the description in a vertical list at 150. It then
 * adds the login button through the superclass. The getters report the same start of 150, the PUK
 * label's x position and a spacing of 50 to that inherited code.
 */
package com.bridalio.safeq.ui.screen.wvga.cardassignment;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.cardassignment.AbstractPukCardAssignmentScreen;

import jp.co.ricoh.dsdk.panel.Window;

public class WVGAPukCardAssignmentScreen extends AbstractPukCardAssignmentScreen {

    private static final long serialVersionUID = 1087373036252947118L;
    private static final int INPUT_VERTICAL_POSITION = 150;
    private static final int SPACE_BETWEEN_ELEMENTS = 50;

    public WVGAPukCardAssignmentScreen(final Window parentWindow, final TerminalListenerFactory listeners, final boolean terminateOnCancel, final AuthCredentials credentials, final Rebranding rebranding) {
        super(parentWindow, listeners, terminateOnCancel, credentials, rebranding);
    }

    @Override
    public void fillLayout() {
        HorizontalRelativeLayout pukLayout = createPukLayout();
        // The inputs are laid out before displayLoginButton, so the button is added after the
        // description and PUK row are already on screen.
        displayCardAssignmentComponents(pukLayout);
        displayLoginButton();
    }

    private HorizontalRelativeLayout createPukLayout() {
        HorizontalRelativeLayout pukLayout = LayoutElementCreatorFacade.createSingleLineHorizontalComponentList();
        pukLayout.add(new SafeqComponent[]{
                pukLabel,
                pukInputField
        });
        return pukLayout;
    }

    private void displayCardAssignmentComponents(final HorizontalRelativeLayout pukLayout) {
        SafeqComponent[] displayComponents = {
                description,
                pukLayout
        };

        // Two components, the description and the PUK row, so the list is sized for 2.
        VerticalRelativeLayout layout = LayoutElementCreatorFacade.createMultiLineVerticalComponentList(1, INPUT_VERTICAL_POSITION, displayComponents.length);
        layout.setVerticalAlignment(0);
        layout.add(displayComponents);
        layout.displayItems();
    }

    @Override
    protected int getVerticalInputFieldAlignment() {
        // Returns the same 150 used for the vertical list above, so inherited placement starts
        // where this class's own layout does.
        return INPUT_VERTICAL_POSITION;
    }

    @Override
    protected int getHorizontalInputFieldAlignment() {
        // The PUK field's label x becomes the left edge for inherited alignment.
        return pukInputField.getLabel().getMetric().getPosX();
    }

    @Override
    protected int getVerticalSpaceBetweenComponents() {
        return SPACE_BETWEEN_ELEMENTS;
    }
}
