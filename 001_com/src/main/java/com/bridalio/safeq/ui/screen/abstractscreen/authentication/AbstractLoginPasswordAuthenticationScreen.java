/*
 * Base screen for username and password login. createCommonElements adds labels and two input
 * fields to the shared elements, and wires each field's OK action to a listener that receives both
 * fields and the credentials. displayAuthenticationComponents stacks a username row and a password
 * row, each a label beside its field, in a vertical layout at the subclass's input position. On
 * logout both fields are emptied after the base class resets the print-all checkbox.
 * createCommonElements must run before display or consume, because the fields are null until then.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.input.InputField;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.event.LoggedOutEvent;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public abstract class AbstractLoginPasswordAuthenticationScreen extends AbstractAuthenticationScreen {

    private static final long serialVersionUID = -9071694106221572347L;

    // Login Password auth elements
    protected SafeqLabel loginLabel;
    /**
     * All four elements are null until createCommonElements has run.
     */
    protected InputField loginInputField;
    protected SafeqLabel passwordLabel;
    protected InputField passwordInputField;

    public AbstractLoginPasswordAuthenticationScreen(Window parentWindow, TerminalListenerFactory listeners, AuthenticationScreenSettings screenSettings, AuthCredentials credentials) {
        super(parentWindow, listeners,screenSettings, credentials);
    }

    @Override public void createCommonElements() {
        super.createCommonElements();
        loginLabel = TerminalElementCreatorFacade.createUsernamePasswordLabel(this,new Text("btnLogin"));
        passwordLabel = TerminalElementCreatorFacade.createUsernamePasswordLabel(this, new Text("btnPassword"));

        // The second argument is false for the login field and true for the password field;
        // everything else about the two fields matches apart from the info text.
        loginInputField = TerminalElementCreatorFacade.createAuthInputField(this, false, new Text("lblInfoLogin"), listeners);
        passwordInputField = TerminalElementCreatorFacade.createAuthInputField(this,true,new Text("lblInfoPassword"), listeners);

        // Each field gets its own listener instance, but both are built from the same two fields
        // and credentials, so pressing OK on either field passes the complete pair.
        loginInputField.setOKListener(listeners.getLoginPasswordActionListener(loginInputField, passwordInputField, credentials));
        passwordInputField.setOKListener(listeners.getLoginPasswordActionListener(loginInputField, passwordInputField, credentials));
    }

    /**
     * Calls super first so the print-all checkbox is reset as well; true is passed in the same way
     * as for the checkbox reset.
     */
    @Override public void consume(LoggedOutEvent evt) {
        super.consume(evt);
        loginInputField.setInputFullText("",true);
        passwordInputField.setInputFullText("",true);
    }

    protected void displayAuthenticationComponents(){
        HorizontalRelativeLayout usernameLayout = createUsernameLayout();
        HorizontalRelativeLayout passwordLayout = createPasswordLayout();

        SafeqComponent[] displayComponents = new SafeqComponent[]{usernameLayout, passwordLayout};
        // The line count comes from displayComponents.length, which is 2 here, so adding a row to
        // the array also resizes the envelope.
        VerticalRelativeLayout loginPasswordEnvelope = LayoutElementCreatorFacade.createMultiLineVerticalComponentList(1, getVerticalInputFieldAlignment(), displayComponents.length);
        loginPasswordEnvelope.add(displayComponents);
        loginPasswordEnvelope.displayItems();
    }

    /**
     * Neither row helper gives a position; the enclosing vertical layout places them.
     */
    private HorizontalRelativeLayout createPasswordLayout() {
        HorizontalRelativeLayout passwordLayout = LayoutElementCreatorFacade.createSingleLineHorizontalComponentList();
        passwordLayout.add(new SafeqComponent[]{passwordLabel, passwordInputField});
        return passwordLayout;
    }

    private HorizontalRelativeLayout createUsernameLayout() {
        HorizontalRelativeLayout usernameLayout = LayoutElementCreatorFacade.createSingleLineHorizontalComponentList();
        usernameLayout.add(new SafeqComponent[]{loginLabel, loginInputField});
        return usernameLayout;
    }


}
