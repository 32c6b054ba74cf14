/*
 * Lays out the WVGA screen that assigns a card using a login and password. fillLayout builds two
 * single-line rows, one with the login label and field and one with the password label and field.
 * It then stacks the description and both rows in a vertical list that starts at 120. Because the
 * rows are built before the list, both must exist before displayCardAssignmentComponents runs.
 */
package com.bridalio.safeq.ui.screen.wvga.cardassignment;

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
 * Implementation of {@link AbstractLoginPasswordCardAssignmentScreen} for WVGA panel.
 *
 */
public class WVGALoginPasswordCardAssignmentScreen extends AbstractLoginPasswordCardAssignmentScreen {

    private static final long serialVersionUID = 5775690788546184204L;
    private static final int INPUT_VERTICAL_POSITION = 120;

    public WVGALoginPasswordCardAssignmentScreen(final Window rootWindow, final TerminalListenerFactory listeners, final boolean terminateOnCancel, final AuthCredentials credentials,
            final Rebranding rebranding) {
        super(rootWindow, listeners, terminateOnCancel, credentials, rebranding);
    }

    @Override
    public void fillLayout() {
        // Both rows are created first because displayCardAssignmentComponents expects them already
        // filled.
        HorizontalRelativeLayout usernameLayout = createUsernameLayout();
        HorizontalRelativeLayout passwordLayout = createPasswordLayout();
        displayCardAssignmentComponents(usernameLayout, passwordLayout);
    }

    private HorizontalRelativeLayout createPasswordLayout() {
        HorizontalRelativeLayout passwordLayout = LayoutElementCreatorFacade.createSingleLineHorizontalComponentList();
        // The label comes before its field in the array, which sets the left-to-right order within
        // the row.
        passwordLayout.add(new SafeqComponent[]{passwordLabel, passwordInputField});
        return passwordLayout;
    }

    private HorizontalRelativeLayout createUsernameLayout() {
        HorizontalRelativeLayout usernameLayout = LayoutElementCreatorFacade.createSingleLineHorizontalComponentList();
        usernameLayout.add(new SafeqComponent[]{
                loginLabel,
                loginInputField
        });
        return usernameLayout;
    }

    private void displayCardAssignmentComponents(final HorizontalRelativeLayout usernameLayout, final HorizontalRelativeLayout passwordLayout) {
        // The description and the two rows are grouped in one array.
        SafeqComponent[] displayComponents = {
                description,
                usernameLayout,
                passwordLayout
        };

        // The list is sized from the array length, 3 here, so adding another row to the array also
        // resizes the list without further changes.
        VerticalRelativeLayout layout = LayoutElementCreatorFacade.createMultiLineVerticalComponentList(1, INPUT_VERTICAL_POSITION, displayComponents.length);
        // Alignment is set before the components are added and displayed, so it is in effect when
        // displayItems positions them.
        layout.setVerticalAlignment(0);
        layout.add(displayComponents);
        layout.displayItems();

    }
}
