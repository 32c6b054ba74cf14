/*
 * Card-assignment screen that lets the user choose between the PUK method and the
 * login-and-password method, shown as two image buttons with normal and active images. Each
 * button's listener receives the credentials and rebranding for the chosen method's screen. Cancel
 * is always fixed to end authentication, because the constructor passes true for
 * terminateOnCancel.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.cardassignment;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.ui.component.button.SafeqImageButton;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public abstract class AbstractSelectCardAssignmentScreen extends AbstractCardAssignmentScreen {

    private static final long serialVersionUID = -3127927939928094961L;

    protected SafeqLabel description;
    protected SafeqImageButton pukButton;
    protected SafeqImageButton loginPasswordButton;

    public AbstractSelectCardAssignmentScreen(final Window rootWindow, final TerminalListenerFactory listeners,
                                              final AuthCredentials credentials, final Rebranding rebranding) {
        // Unlike the PUK and login-password bases, this screen takes no terminateOnCancel argument
        // and always passes true.
        super(rootWindow, listeners, true, credentials, rebranding);
    }

    @Override
    public void createCommonElements() {
        super.createCommonElements();
        description = TerminalElementCreatorFacade.createFullScreenLabel(this, new Text("lblCardAssign"));
        pukButton = TerminalElementCreatorFacade.createMainMenuImageButton(this, "activation_cac.jpg",
                "activation_cac_active.jpg");
        pukButton.addActionListener(listeners.getPukCardAssignmentMethodSelectedListener(credentials, super.rebranding));
        loginPasswordButton = TerminalElementCreatorFacade.createMainMenuImageButton(this,
                "activation_user_pass.jpg", "activation_user_pass_active.jpg");
        loginPasswordButton
                .addActionListener(listeners.getLoginPasswordCardAssignmentMethodSelectedListener(credentials,
                        super.rebranding));

    }
}
