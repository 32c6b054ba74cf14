/*
 * Completes card activation code entry from physical keys. On submit, text of 2 to 9 characters is
 * stored as the activation code in the credentials passed to the constructor, and those
 * credentials are sent to authentication. Any other text is only logged.
 */
package com.bridalio.safeq.ui.listeners;

import com.bridalio.safeq.authentication.AuthenticationFacade;
import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.component.input.InputComponent;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

public class HardKeyPukLoginListener extends AbstractHardKeyLoginListener {

    private static final Log    log = LoggerFactory.getLogger("HardKeyPukLoginListener");
    private final AuthenticationFacade authenticationFacade;
    private AuthCredentials credentials;

    public HardKeyPukLoginListener(InputComponent inputField, 
    		AuthenticationFacade authenticationFacade, 
            AuthCredentials credentials ) {
        super(inputField);
        this.authenticationFacade = authenticationFacade;
        this.credentials = credentials;
    }

    protected void processInput(String keyData) {
        // The base class allows up to 20 typed digits, so entries of 10 to 20 characters reach
        // this method and are rejected here.
        if (keyData != null && keyData.length() >= 2 && keyData.length() <= 9) {
            credentials.setCardActivationCode(keyData);
            authenticationFacade.authenticate(credentials);
        } else {
            // Only the length is logged, never the entered code.
            log.error("Keyboard data of length " + (keyData == null ? 0 : keyData.length()) + " is not valid");
        }
    }
}
