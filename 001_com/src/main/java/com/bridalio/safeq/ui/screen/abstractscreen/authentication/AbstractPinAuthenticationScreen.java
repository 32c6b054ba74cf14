/*
 * Base screen for PIN login. createCommonElements adds a PIN label, a PIN input field and a login
 * button that starts disabled. Submission is wired three ways: the field's OK action and the login
 * button each get a soft-key listener, and the screen gets a hard-key listener, all built with the
 * PIN field and the credentials. displayElements lays out the PIN row, the optional print-all row
 * and the login button row, stepping down by getVerticalSpaceBetweenComponents for each row that
 * is shown. On logout the PIN field is emptied after the base reset.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.component.input.InputField;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.event.LoggedOutEvent;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.screen.LoginButtonAvailabilityLogic;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public abstract class AbstractPinAuthenticationScreen extends AbstractAuthenticationScreen {

    private static final long serialVersionUID = 7143508443006222463L;



    // Pin Login elements
    protected SafeqLabel pinLabel;
    protected InputField pinInputField;
    protected SafeqButton loginButton;
    /**
     * Receives both the button and the PIN field, which links the button's availability to that
     * field.
     */
    protected LoginButtonAvailabilityLogic loginButtonHandler;

    public AbstractPinAuthenticationScreen(Window parentWindow, TerminalListenerFactory listeners, AuthenticationScreenSettings screenSettings, AuthCredentials credentials) {
        super(parentWindow, listeners,screenSettings, credentials);
    }

    @Override public void createCommonElements() {
        super.createCommonElements();

        pinLabel = TerminalElementCreatorFacade.createPinLabel(this, new Text("btnPin"));

        // Unlike the login and password fields, this field is created with an extra argument of
        // 20.
        pinInputField = TerminalElementCreatorFacade.createAuthInputField(this, true,new Text("lblInfoPIN"), listeners, 20);
        // Must run after pinInputField is assigned: createLoginButton passes the field to its
        // listener and to the availability logic, and would pass null otherwise.
        createLoginButton();
        pinInputField.setOKListener(listeners.getPinSoftKeyLoginActionListener(pinInputField, credentials));
        // Added to the screen itself rather than to the field, so key events handled by the screen
        // can also trigger a PIN login.
        this.addKeyListener(listeners.getPinHardKeyLoginActionListener(pinInputField, credentials));
    }

    protected void createLoginButton() {
        loginButton = TerminalElementCreatorFacade.createColorfulLoginButton(this, listeners.getPinSoftKeyLoginActionListener(pinInputField, credentials));
        loginButtonHandler = new LoginButtonAvailabilityLogic(loginButton, pinInputField);
        // The button starts disabled; LoginButtonAvailabilityLogic is the only code shown here
        // that holds both the button and the field.
        loginButton.disable();
    }

    @Override public void consume(LoggedOutEvent evt) {
        super.consume(evt);
        pinInputField.setInputFullText("",true);
    }

    /**
     * The row order matches the vertical positions computed below, and it must run after
     * createCommonElements.
     */
    protected void displayElements(){
        displayPinInput();
        displayPrintAll();
        displayLoginButton();
    }

    private void displayPinInput(){
        HorizontalRelativeLayout pinRow = LayoutElementCreatorFacade.createSingleLineHorizontalComponentList(1, getVerticalInputFieldAlignment());
        pinRow.add(new SafeqComponent[]{pinLabel, pinInputField});
        pinRow.displayItems();
    }

    private void displayPrintAll(){
        if(screenSettings.showPrintAllCheckbox()) {
            // Placed one step below the PIN row. For example, with alignment 100 and spacing 50,
            // this row sits at 150.
            HorizontalRelativeLayout printAllRow = LayoutElementCreatorFacade.createSingleLineHorizontalComponentList(getHorizontalInputFieldAlignment(), getVerticalInputFieldAlignment() + getVerticalSpaceBetweenComponents(), 0, 1);
            printAllRow.add(new SafeqComponent[]{printAllCheckBox, printAllLabel});
            printAllRow.displayItems();
        }
    }

    private void displayLoginButton(){
        boolean printAllPresent = screenSettings.showPrintAllCheckbox();
        // The button moves one row lower when the print-all row is shown
        int loginButtonVerticalPosition = getVerticalInputFieldAlignment() + getVerticalSpaceBetweenComponents() * (printAllPresent ? 2 : 1);
        // Continuing the example with alignment 100 and spacing 50, the button sits at 200 when
        // print-all is shown and at 150 otherwise, taking the print-all row's place.
        HorizontalRelativeLayout loginButtonRow = LayoutElementCreatorFacade.createSingleLineHorizontalComponentList(getHorizontalInputFieldAlignment(), loginButtonVerticalPosition, 0, 1);
        loginButtonRow.add(new SafeqComponent[]{loginButton});
        loginButtonRow.displayItems();
    }
}
