/*
 * Lays out the WVGA screen where the user chooses how to assign a card. fillLayout builds one
 * horizontal row with the PUK button followed by the login and password button. It places that row
 * under the description in a full-screen vertical list whose position is then set to 125. Unlike
 * the PUK variant, this class overrides no alignment getters and adds no extra buttons.
 */
package com.bridalio.safeq.ui.screen.wvga.cardassignment;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.cardassignment.AbstractSelectCardAssignmentScreen;

import jp.co.ricoh.dsdk.panel.Window;

public class WVGASelectCardAssignmentScreen extends AbstractSelectCardAssignmentScreen {

    private static final long serialVersionUID = -7257848934797171256L;
    private static final int INPUT_VERTICAL_POSITION = 125;

    public WVGASelectCardAssignmentScreen(final Window rootWindow, final TerminalListenerFactory listeners, final AuthCredentials credentials, final Rebranding rebranding) {
        super(rootWindow, listeners, credentials, rebranding);
    }

    @Override
    public void fillLayout() {
        HorizontalRelativeLayout assignmentSelectionLayout = createAssignmentSelectionLayout();
        // The selection row must exist before the vertical list is built, because the list takes
        // it as one of its two components.
        displayCardAssignmentComponents(assignmentSelectionLayout);
    }

    private HorizontalRelativeLayout createAssignmentSelectionLayout() {
        // The PUK button precedes the login and password button, which sets their left-to-right
        // order in the row.
        HorizontalRelativeLayout assignmentSelectionLayout = LayoutElementCreatorFacade.createMainMenuHorizontalComponentList(1, 53);
        assignmentSelectionLayout.add(new SafeqComponent[]{
                pukButton,
                loginPasswordButton
        });
        return assignmentSelectionLayout;
    }

    private void displayCardAssignmentComponents(final HorizontalRelativeLayout assignmentSelectionLayout) {
        VerticalRelativeLayout layout = LayoutElementCreatorFacade.createFullScreenVerticalComponentList();
        // The full-screen list is repositioned after creation, so its content begins at 125 rather
        // than wherever the factory placed it.
        layout.setPosition(1, INPUT_VERTICAL_POSITION);
        layout.setVerticalAlignment(0);
        layout.add(new SafeqComponent[]{
                description,
                assignmentSelectionLayout
        });
        // Nothing appears until displayItems runs, which must come after add.
        layout.displayItems();
    }
}
