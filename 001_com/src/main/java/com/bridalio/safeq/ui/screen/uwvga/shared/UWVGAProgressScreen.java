/*
 * Shows a progress message alone on a full-screen vertical layout; the base class receives the
 * message text and this subclass only decides where it is placed.
 */
package com.bridalio.safeq.ui.screen.uwvga.shared;

import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.shared.AbstractProgressScreen;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public class UWVGAProgressScreen extends AbstractProgressScreen {

	/**
	 * Fixed serialization id, so serialized forms stay compatible while this value is unchanged.
	 */
	private static final long serialVersionUID = -1019336465944678709L;

	public UWVGAProgressScreen(Window screenParent, TerminalListenerFactory listeners, Text progressMessageText) {
        super(screenParent, listeners, progressMessageText);
    }

    @Override
    public void fillLayout() {
        // The layout spans the whole screen and holds only the message, so this method draws
        // nothing else.
        VerticalRelativeLayout layout = LayoutElementCreatorFacade.createFullScreenVerticalComponentList();
        layout.add(progressMessage);
        layout.arrangeComponents(true);
    }
}
