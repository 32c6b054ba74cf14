/*
 * Submits the username and password from two input fields. When both are non-empty, they are
 * written into the credentials passed to the constructor and authentication starts. If either is
 * null or empty, only an error is logged and nothing is sent.
 */
package com.bridalio.safeq.ui.listeners;

import com.bridalio.safeq.authentication.AuthenticationFacade;
import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.component.input.InputComponent;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class LoginPasswordActionListener implements ActionListener {

	private static final Log	log = LoggerFactory.getLogger("LoginPasswordActionListener");

	private final InputComponent usernameInputField;
	private final InputComponent passwordInputField;
	private final AuthenticationFacade authenticationFacade;
    private AuthCredentials credentials;

	public LoginPasswordActionListener( InputComponent usernameInputField, 
			InputComponent passwordInputField,
    		AuthenticationFacade authenticationFacade,
    		AuthCredentials credentials ) {
		
		this.usernameInputField = usernameInputField;
		this.passwordInputField = passwordInputField;
		this.authenticationFacade = authenticationFacade;
        this.credentials = credentials;
	}

	public void actionPerformed(ActionEvent e) {

		final String login = usernameInputField.getInputFullText();
		final String password = passwordInputField.getInputFullText();
		
		if (login != null && login.length() > 0 && 
		    password != null && password.length() > 0) {
			// The credentials object is filled in place and then passed on; this listener does not
			// clear it after authenticate.
			credentials.setUsername(login).setPassword(password);
			authenticationFacade.authenticate(credentials);
		} else {
            // The log shows the login text, but for the password it records only whether it was
            // empty, never its value.
            log.error("Keyboard data login=\"" + login + "\", password empty=" + (password == null || password.length() == 0) + " is not valid");
		}
	}
}
