/*
 * Scan templates screen for WVGA panels that passes the window, listeners and template settings to
 * AbstractScanTemplatesScreen and changes nothing else.
 */
package com.bridalio.safeq.ui.screen.wvga.scan;

import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.AbstractScanTemplatesScreen;
import com.bridalio.safeq.ui.screen.settings.ScanTemplatesScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

public class WVGAScanTemplatesScreen extends AbstractScanTemplatesScreen {
	
	public WVGAScanTemplatesScreen(Window rootWindow, TerminalListenerFactory listeners, ScanTemplatesScreenSettings settings) {
		super(rootWindow, listeners, settings);
	}
}
