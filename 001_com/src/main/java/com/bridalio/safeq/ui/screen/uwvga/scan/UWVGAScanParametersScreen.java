/*
 * A concrete scan parameters screen that only forwards the parent window and listener factory to
 * its abstract base, adding no layout or behaviour of its own.
 */
package com.bridalio.safeq.ui.screen.uwvga.scan;

import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.AbstractScanParametersScreen;

import jp.co.ricoh.dsdk.panel.Window;

public class UWVGAScanParametersScreen extends AbstractScanParametersScreen {
    public UWVGAScanParametersScreen(Window screenParent, TerminalListenerFactory listeners) {
        super(screenParent, listeners);
    }
}
