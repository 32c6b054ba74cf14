/*
 * Base screen for card authentication. It adds a card image to the shared header, footer and
 * print-all elements, and displayAuthenticationComponents shows that image alone in a row at the
 * subclass's vertical input position. displayAuthenticationComponents depends on
 * createCommonElements having run first, because cardImage stays null until then.
 */
package com.bridalio.safeq.ui.screen.abstractscreen.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.ui.component.icon.SafeqImageIcon;
import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

public abstract class AbstractCardAuthenticationScreen extends AbstractAuthenticationScreen {
    private static final long serialVersionUID = -5830311022006738503L;

    protected SafeqImageIcon cardImage;

    public AbstractCardAuthenticationScreen(Window parentWindow, TerminalListenerFactory listeners, AuthenticationScreenSettings screenSettings, AuthCredentials credentials) {
        super(parentWindow, listeners, screenSettings, credentials);
    }

    @Override public void createCommonElements() {
        super.createCommonElements();
        // Built after the shared elements. The same image file is used by the select screen's card
        // icon.
        this.cardImage = TerminalElementCreatorFacade.createMainMenuIcon(this, "card_authentication.jpg");
    }

    protected void displayAuthenticationComponents(){
        // The horizontal argument is 1 and the vertical one comes from the subclass hook, so each
        // subclass decides how high the card appears.
        HorizontalRelativeLayout cardLayout = LayoutElementCreatorFacade.createMainMenuHorizontalComponentList(1,getVerticalInputFieldAlignment());
        cardLayout.add(cardImage);
        cardLayout.displayItems();
    }
}
