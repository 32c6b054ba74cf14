/*
 * Handles PIN submission from the on-screen keys. Text of 2 to 20 characters is stored as the PIN
 * in the shared credentials and sent to authentication. Other text makes the base class show the
 * invalid-PIN message.
 */
package com.bridalio.safeq.ui.listeners;

import com.bridalio.safeq.authentication.AuthenticationFacade;
import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.TerminalManager;
import com.bridalio.safeq.ui.component.input.InputComponent;

import jp.co.ricoh.dsdk.panel.Text;

public class SoftKeyPinLoginListener extends AbstractSoftKeyLoginListener {

    private final AuthenticationFacade authenticationFacade;
    private AuthCredentials credentials;
    
    public SoftKeyPinLoginListener(TerminalManager terminalManager,
            InputComponent pinInputField,
            AuthenticationFacade authenticationFacade, 
            AuthCredentials credentials) {

        super(terminalManager, pinInputField);
        this.authenticationFacade = authenticationFacade;
        this.credentials = credentials;
    }

    /**
     * Runs only after isKeyDataValid has passed and the progress dialog is open.
     */
    protected void processInput(String keyData) {
        credentials.setPin(keyData);
        authenticationFacade.authenticate(credentials);
    }

    /**
     * Only the length is checked, not the characters: "1" fails and "1234" passes.
     */
    protected boolean isKeyDataValid(String keyData) {
        return keyData != null && keyData.length() >= 2 && keyData.length() <= 20;
    }

    protected Text getInvalidInputErrorMessage() {
        return new Text("txtInvalidPin");
    }
}
