/*
 * Handles the submit action of a key-entry screen. It reads the input field's text and asks the
 * subclass whether the text is valid. If so, it shows a progress dialog and passes the text on; if
 * not, it shows the subclass's error message. Subclasses supply the validity rule, the error text
 * and the processing.
 */
package com.bridalio.safeq.ui.listeners;

import com.bridalio.safeq.ui.TerminalManager;
import com.bridalio.safeq.ui.component.input.InputComponent;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public abstract class AbstractSoftKeyLoginListener implements ActionListener {
    private final TerminalManager terminalManager;
    private final InputComponent inputField;

    public AbstractSoftKeyLoginListener(TerminalManager terminalManager, InputComponent inputField) {
        this.terminalManager = terminalManager;
        this.inputField = inputField;
    }

    public void actionPerformed(ActionEvent e) {
        final String keyData = inputField.getInputFullText();
        if (isKeyDataValid(keyData)) {
            // The progress dialog opens before processInput runs, so it is already visible while
            // authentication starts.
            terminalManager.getDialogManager().showProgressDialog(new Text("txtAuthorizingUser"));
            processInput(keyData);
        } else {
            // Closing the error dialog goes to the factory's authentication termination listener.
            terminalManager.getDialogManager().showErrorDialog(
                getInvalidInputErrorMessage(),
                terminalManager.getListenerFactory().getAuthenticationTerminationListener()
            );
        }
    }

    protected abstract boolean isKeyDataValid(String keyData);

    protected abstract Text getInvalidInputErrorMessage();

    protected abstract void processInput(String keyData);
}
