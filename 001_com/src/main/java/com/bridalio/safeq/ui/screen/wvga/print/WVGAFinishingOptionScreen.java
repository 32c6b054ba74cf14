/*
 * Finishing-option screen for WVGA panels that hands the root window, listeners and print job
 * detail to its parent screen; each override only calls the parent version, so all behaviour comes
 * from AbstractFinishingOptionScreen.
 */
package com.bridalio.safeq.ui.screen.wvga.print;

import com.bridalio.safeq.jobs.entity.PrintJobDetail;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.print.AbstractFinishingOptionScreen;

import jp.co.ricoh.dsdk.panel.Window;

public class WVGAFinishingOptionScreen extends AbstractFinishingOptionScreen {

	public WVGAFinishingOptionScreen(Window rootWindow, TerminalListenerFactory listeners, PrintJobDetail printJobDetail) {
		super(rootWindow, listeners, printJobDetail);
	}

	@Override
	public void createSpecificElements() {
		super.createSpecificElements();
	}

	@Override
	public void init() {
		super.init();
	}

	@Override
	public void fillLayout() {
		super.fillLayout();
	}
}
