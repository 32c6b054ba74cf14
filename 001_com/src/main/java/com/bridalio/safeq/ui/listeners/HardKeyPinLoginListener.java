/*
 * Completes PIN entry from physical keys. On submit, text of 2 to 20 characters is stored as the
 * PIN in the credentials passed to the constructor, and those credentials are sent to
 * authentication. Any other text is only logged.
 */
package com.bridalio.safeq.ui.listeners;

import com.bridalio.safeq.authentication.AuthenticationFacade;
import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.component.input.InputComponent;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

public class HardKeyPinLoginListener extends AbstractHardKeyLoginListener {

    private static final Log    log = LoggerFactory.getLogger("HardKeyPinLoginListener");
    private final AuthenticationFacade authenticationFacade;
    /**
     * The same credentials object given to the constructor is changed in place.
     */
    private AuthCredentials credentials;

    public HardKeyPinLoginListener(InputComponent inputField,
    		AuthenticationFacade authenticationFacade,
    		AuthCredentials credentials) {
        super(inputField);
        this.authenticationFacade = authenticationFacade;
        this.credentials = credentials;
    }

    protected void processInput(String keyData) {
        if (keyData != null && keyData.length() >= 2 && keyData.length() <= 20) {
            credentials.setPin(keyData);
            authenticationFacade.authenticate(credentials);
        } else {
            // Only the length is logged, never the entered digits; an empty or one-character entry
            // ends here.
            log.error("Keyboard data of length " + (keyData == null ? 0 : keyData.length()) + " is not valid");
        }
    }
}
