/*
 * Card-assignment screen in which the user enters a PUK. createCommonElements adds a label and an
 * input field, then wires the soft-key OK action, a hardware-key listener and a confirm button,
 * all aimed at PUK login with the stored credentials. Subclasses supply the layout geometry
 * through three abstract methods. They call displayLoginButton only after createCommonElements,
 * because it places the loginButton created there.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.cardassignment;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.button.SafeqButton;
import com.bridalio.safeq.ui.component.input.InputField;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.screen.LoginButtonAvailabilityLogic;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public abstract class AbstractPukCardAssignmentScreen extends AbstractCardAssignmentScreen {

    private static final long serialVersionUID = 8623425930065557950L;

    protected SafeqLabel description;
    protected SafeqLabel pukLabel;

    protected InputField pukInputField;

	protected SafeqButton loginButton;
	protected LoginButtonAvailabilityLogic loginButtonHandler;

    public AbstractPukCardAssignmentScreen(final Window parentWindow, final TerminalListenerFactory listeners,
                                           final boolean terminateOnCancel, final AuthCredentials credentials,
                                           final Rebranding rebranding) {
        super(parentWindow, listeners, terminateOnCancel, credentials, rebranding);
    }

    /**
     * These three values position the PUK input, and displayLoginButton derives the confirm
     * button's row from them.
     */
    protected abstract int getVerticalInputFieldAlignment();

    protected abstract int getHorizontalInputFieldAlignment();

    protected abstract int getVerticalSpaceBetweenComponents();

    @Override
    public void createCommonElements() {
        super.createCommonElements();
        description = TerminalElementCreatorFacade.createFullScreenLabel(this, new Text("lblCardAssign"));
        pukLabel = TerminalElementCreatorFacade.createPukLabel(this, new Text("btnPuk"));
        pukInputField = TerminalElementCreatorFacade.createAuthInputField(this, true,
                new Text("lblInfoPUK"), listeners, 20);

        // A PUK login can start three ways: the soft keyboard's OK, a hardware key on the screen,
        // or the confirm button. Each uses a listener built from the same field and credentials.
        pukInputField.setOKListener(listeners.getPukSoftKeyLoginActionListener(pukInputField, credentials));
        addKeyListener(listeners.getPukHardKeyLoginActionListener(pukInputField, credentials));
        // Must come after pukInputField is created, because the button's listener and availability
        // logic both take that field.
        createConfirmButton();
    }

    /**
     * Protected so subclasses can replace it; any override still runs inside createCommonElements
     * after the input field exists.
     */
    protected void createConfirmButton() {
        loginButton = TerminalElementCreatorFacade.createColorfulConfirmButton(this,
                listeners.getPukSoftKeyLoginActionListener(pukInputField, credentials));
        // The button starts disabled, and its availability is then tied to the PUK input field
        // through LoginButtonAvailabilityLogic.
        loginButtonHandler = new LoginButtonAvailabilityLogic(loginButton, pukInputField);
        loginButton.disable();
    }

    protected final void displayLoginButton() {
        // Places the button two vertical spacings below the input alignment; for example, an
        // alignment of 100 with spacing 40 gives 180.
        final int loginButtonVerticalPosition =
                getVerticalInputFieldAlignment() + 2 * getVerticalSpaceBetweenComponents();
        final HorizontalRelativeLayout loginButtonRow =
                LayoutElementCreatorFacade.createSingleLineHorizontalComponentList(
                getHorizontalInputFieldAlignment(), loginButtonVerticalPosition, 0,
                1);
        loginButtonRow.add(new SafeqComponent[]{loginButton});
        loginButtonRow.displayItems();
    }

}
