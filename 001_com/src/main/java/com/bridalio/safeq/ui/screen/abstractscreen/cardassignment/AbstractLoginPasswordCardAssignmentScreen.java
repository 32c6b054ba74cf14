/*
 * Card-assignment screen in which the user identifies by login and password. It adds the common
 * header and footer, a description, two labels and two input fields. Both fields confirm through
 * the same login-password action, which reads both fields together with the stored credentials.
 * Placing these components on screen is left to subclasses.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.cardassignment;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.ui.component.input.InputField;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public abstract class AbstractLoginPasswordCardAssignmentScreen extends AbstractCardAssignmentScreen {

    private static final long serialVersionUID = -8197156029556970019L;

    protected SafeqLabel description;
    protected SafeqLabel loginLabel;
    protected SafeqLabel passwordLabel;

    protected InputField loginInputField;
    protected InputField passwordInputField;

    public AbstractLoginPasswordCardAssignmentScreen(final Window rootWindow, final TerminalListenerFactory listeners,
                                                     final boolean terminateOnCancel, final AuthCredentials credentials,
                                                     final Rebranding rebranding) {
        super(rootWindow, listeners, terminateOnCancel, credentials, rebranding);
    }

    @Override
    public void createCommonElements() {
        // The header and footer are created first, so the inherited cancel behaviour is in place
        // before the inputs exist.
        super.createCommonElements();
        description = TerminalElementCreatorFacade.createFullScreenLabel(this, new Text("lblCardAssign"));
        loginLabel = TerminalElementCreatorFacade.createUsernamePasswordLabel(this, new Text("btnLogin"));
        passwordLabel = TerminalElementCreatorFacade.createUsernamePasswordLabel(this, new Text("btnPassword"));
        loginInputField = TerminalElementCreatorFacade.createAuthInputField(this, false,
                new Text("lblInfoLogin"), listeners);
        // Differs from the login field only in the second flag, which is true here as for the PUK
        // field, and in its info text.
        passwordInputField = TerminalElementCreatorFacade.createAuthInputField(this, true,
                new Text("lblInfoPassword"), listeners);

        // Both fields must exist before either listener is built, because each listener receives
        // both fields. Confirming from either field therefore submits the login and the password
        // together.
        loginInputField.setOKListener(
                listeners.getLoginPasswordActionListener(loginInputField, passwordInputField, credentials));
        passwordInputField.setOKListener(
                listeners.getLoginPasswordActionListener(loginInputField, passwordInputField, credentials));
    }
}
