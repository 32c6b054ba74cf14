/*
 * Scan options screen for WVGA panels that uses the parent layout and then adds the back button in
 * the pager control area.
 */
package com.bridalio.safeq.ui.screen.wvga.scan;

import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.AbstractScanOptionsScreen;

import jp.co.ricoh.dsdk.panel.Window;

public class WVGAScanOptionsScreen extends AbstractScanOptionsScreen {

	public WVGAScanOptionsScreen(Window rootWindow, TerminalListenerFactory listeners) {
		super(rootWindow, listeners);
	}
	
	@Override
	public void fillLayout() {
		super.fillLayout();
		displayBackButton();
	}

	/**
	 * Runs after super.fillLayout, so the back button is placed once the parent layout has been
	 * drawn.
	 */
	private void displayBackButton() {
		AbstractRelativeLayout arrows = LayoutElementCreatorFacade.createPagerControlLayout();
		arrows.add(backButton);
		arrows.displayItems();
	}
}
