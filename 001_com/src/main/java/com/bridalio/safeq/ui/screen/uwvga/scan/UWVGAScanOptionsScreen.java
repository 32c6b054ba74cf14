package com.bridalio.safeq.ui.screen.uwvga.scan;

import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.AbstractScanOptionsScreen;

import jp.co.ricoh.dsdk.panel.Window;

/**
 * UWVGA scan options screen, which adds a navigation row with the back button and pager arrows
 * below the shared options layout.
 */
public class UWVGAScanOptionsScreen extends AbstractScanOptionsScreen {
    /**
     * Constructor of an implementation class.
     *
     * @param screenParent Parent window.
     * @param listeners    Class implementing actions which will be performed on terminal's events.
     */
    public UWVGAScanOptionsScreen(Window screenParent, TerminalListenerFactory listeners) {
        super(screenParent, listeners);
    }

    @Override
    public void fillLayout() {
        // The shared options layout is filled first, so the navigation row is always added after
        // it.
        super.fillLayout();
        displayNavigationComponents();
    }

    /**
     * Displays navigation components - arrow and back button.
     */
    private void displayNavigationComponents() {
        AbstractRelativeLayout arrows = LayoutElementCreatorFacade.createPagerControlLayout();
        // The back button is added before the pager buttons, and displayItems runs only once both
        // are in the layout.
        arrows.add(this.backButton);
        arrows.add(this.pager.getUIControl().getButtons());
        arrows.displayItems();
    }
}
