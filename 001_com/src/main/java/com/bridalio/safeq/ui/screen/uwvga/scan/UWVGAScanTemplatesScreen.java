package com.bridalio.safeq.ui.screen.uwvga.scan;

import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.AbstractScanTemplatesScreen;
import com.bridalio.safeq.ui.screen.settings.ScanTemplatesScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

/**
 * An implementation of {@link AbstractScanTemplatesScreen} for UWVGA.
 */
public class UWVGAScanTemplatesScreen extends AbstractScanTemplatesScreen {

    /**
     * Creates new instance of scan templates screen UWVGA.
     *
     * @param screenParent the window to which this screen is added.
     * @param listeners    created listeners are used for components actions.
     * @param screenSettings settings for screen
     */
    public UWVGAScanTemplatesScreen(Window screenParent, TerminalListenerFactory listeners, ScanTemplatesScreenSettings screenSettings) {
        // All layout and behaviour come from the abstract templates screen; the parent window,
        // listeners and settings are passed through unchanged.
        super(screenParent, listeners, screenSettings);
    }
}
