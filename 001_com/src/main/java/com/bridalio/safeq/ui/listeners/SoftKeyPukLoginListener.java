/*
 * Handles card activation code submission from the on-screen keys. Text of 2 to 9 characters is
 * stored as the activation code in the shared credentials and sent to authentication. Other text
 * makes the base class show the invalid-code message.
 */
package com.bridalio.safeq.ui.listeners;

import com.bridalio.safeq.authentication.AuthenticationFacade;
import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.TerminalManager;
import com.bridalio.safeq.ui.component.input.InputComponent;

import jp.co.ricoh.dsdk.panel.Text;

public class SoftKeyPukLoginListener extends AbstractSoftKeyLoginListener {

    /**
     * Holds the authentication facade passed to the constructor.
     */
    private final AuthenticationFacade session;
    private AuthCredentials credentials;
    
    public SoftKeyPukLoginListener(TerminalManager terminalManager,
            InputComponent pukInputField,
            AuthenticationFacade authenticationFacade, 
            AuthCredentials credentials ) {

        super(terminalManager, pukInputField);
        this.session = authenticationFacade;
        this.credentials = credentials;
        
    }

    protected void processInput(String keyData) {
        credentials.setCardActivationCode(keyData);
        session.authenticate(credentials);
    }

    /**
     * Only the length is checked: 9 characters pass and 10 fail.
     */
    protected boolean isKeyDataValid(String keyData) {
        return keyData != null && keyData.length() >= 2 && keyData.length() <= 9;
    }

    protected Text getInvalidInputErrorMessage() {
        return new Text("txtInvalidPuk");
    }
}
