/*
 * Base screen for choosing between card login and one other method. createCommonElements adds a
 * card icon and an image button to the shared elements. The button shows username-and-password
 * images only for CARD_OR_USERNAME_PASSWORD; for any other method it shows PIN images. Its action
 * listener is built with the configured method and the credentials. Neither element is placed on
 * screen here.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.terminal.AuthenticationMethod;
import com.bridalio.safeq.ui.component.button.SafeqImageButton;
import com.bridalio.safeq.ui.component.icon.SafeqImageIcon;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

public abstract class AbstractSelectAuthenticationScreen extends AbstractAuthenticationScreen {
    private static final long serialVersionUID = 7924249509618246508L;


    /**
     * Set once in the constructor; it chooses the button images and is passed to the button's
     * listener.
     */
    private final AuthenticationMethod authenticationMethod;

    protected SafeqImageIcon cardImage;
    protected SafeqImageButton authenticationButton;

    public AbstractSelectAuthenticationScreen(Window parentWindow, TerminalListenerFactory listeners, AuthenticationMethod authenticationMethod, AuthenticationScreenSettings screenSettings, AuthCredentials credentials) {
        super(parentWindow, listeners, screenSettings, credentials);
        this.authenticationMethod = authenticationMethod;
    }

    @Override public void createCommonElements() {
        super.createCommonElements();
        // Compared by identity, which is sufficient for enum constants. Every value other than
        // CARD_OR_USERNAME_PASSWORD, including null, falls into the PIN branch.
        if(authenticationMethod == AuthenticationMethod.CARD_OR_USERNAME_PASSWORD) {
            authenticationButton = TerminalElementCreatorFacade.createMainMenuImageButton(this, "user_pass.jpg", "user_pass_active.jpg");
        } else {
            authenticationButton = TerminalElementCreatorFacade.createMainMenuImageButton(this, "PIN_authentication.jpg", "PIN_authentication_active.jpg");
        }
        // The listener receives the same method that chose the images, so the button's picture and
        // its action stay in agreement.
        authenticationButton.addActionListener(listeners.getAuthenticationMethodSelectedListener(authenticationMethod, credentials));
        cardImage = TerminalElementCreatorFacade.createMainMenuIcon(this, "card_authentication.jpg");
    }
}
