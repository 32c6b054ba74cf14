/*
 * Progress screen for WVGA panels that shows only the progress message, placed by a full-screen
 * vertical layout.
 */
package com.bridalio.safeq.ui.screen.wvga.shared;

import com.bridalio.safeq.ui.element.LayoutElementCreatorFacade;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.shared.AbstractProgressScreen;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public class WVGAProgressScreen extends AbstractProgressScreen {

	private static final long serialVersionUID = -425429719472711567L;
	
	public WVGAProgressScreen(final Window parentWindow, final TerminalListenerFactory listeners, final Text text) {
		super(parentWindow, listeners, text);
	}
	
	/**
	 * Does not call super.fillLayout; the vertical layout holds only progressMessage and arranges
	 * it once.
	 */
	@Override
	public void fillLayout() {
		VerticalRelativeLayout layout = LayoutElementCreatorFacade.createFullScreenVerticalComponentList();
		layout.add(progressMessage);
		layout.arrangeComponents(true);
	}
}
