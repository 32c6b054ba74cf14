/*
 * Scan parameters screen for WVGA panels that passes its window and listeners to
 * AbstractScanParametersScreen and adds no behaviour of its own.
 */
package com.bridalio.safeq.ui.screen.wvga.scan;

import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.AbstractScanParametersScreen;

import jp.co.ricoh.dsdk.panel.Window;

public class WVGAScanParametersScreen extends AbstractScanParametersScreen {

	public WVGAScanParametersScreen(Window rootWindow, TerminalListenerFactory listeners) {
		super(rootWindow, listeners);
	}
}
