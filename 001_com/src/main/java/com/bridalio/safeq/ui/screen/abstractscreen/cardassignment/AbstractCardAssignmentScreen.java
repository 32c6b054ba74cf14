/*
 * Base for card-assignment screens; createCommonElements builds and paints the shared
 * authentication header and footer. The footer's cancel button either ends authentication or runs
 * the card-assignment cancel listener with the stored credentials and rebranding, depending on
 * terminateOnCancel. Subclasses extend createCommonElements and read credentials and rebranding
 * from the protected fields.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.cardassignment;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.ui.component.SafeqComponentList;
import com.bridalio.safeq.ui.element.FooterElementCreatorFacade;
import com.bridalio.safeq.ui.element.HeaderElementCreatorFacade;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;

import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public abstract class AbstractCardAssignmentScreen extends AbstractTerminalScreen {

    private static final long serialVersionUID = 9210090472732556440L;

    /**
     * Fixed at construction. It decides which cancel listener the footer gets, so it cannot change
     * after the footer is built.
     */
    private final boolean terminateOnCancel;

    protected final Rebranding rebranding;
    
    protected final AuthCredentials credentials;

    public AbstractCardAssignmentScreen(final Window rootWindow, final TerminalListenerFactory listeners,
                                        final boolean terminateOnCancel, final AuthCredentials credentials,
                                        final Rebranding rebranding) {
        super(rootWindow, listeners);
        this.terminateOnCancel = terminateOnCancel;
        this.credentials = credentials;
        this.rebranding = rebranding;
    }

    public void createCommonElements() {
        createHeader();
        createFooter();
    }

    private void createFooter() {
        // When terminateOnCancel is true, cancelling ends authentication entirely. Otherwise the
        // card-assignment cancel listener receives the credentials and rebranding.
        final ActionListener cancelButtonListener = terminateOnCancel ?
                listeners.getAuthenticationTerminationListener() :
                listeners.getCardAssignmentCancelButtonListener(credentials, rebranding);

        final SafeqComponentList footer = FooterElementCreatorFacade.createAuthScreenFooter(this, false, true,
                cancelButtonListener, rebranding);
        // Each component list is attached to its parent before being painted, the same order used
        // for the header.
        footer.addToParent();
        footer.paintComponent();
    }

    private void createHeader() {
        final SafeqComponentList header = HeaderElementCreatorFacade.createAuthScreenHeader(this, listeners);
        header.addToParent();
        header.paintComponent();
    }
}
