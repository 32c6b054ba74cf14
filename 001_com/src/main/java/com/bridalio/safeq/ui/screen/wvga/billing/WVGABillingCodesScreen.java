/*
 * Shows the billing codes screen on the WVGA panel. All layout and behaviour are inherited
 * unchanged, and the constructor only passes the root window, listeners and billing settings to
 * the superclass.
 */
package com.bridalio.safeq.ui.screen.wvga.billing;

import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.billing.AbstractBillingCodesScreen;
import com.bridalio.safeq.ui.screen.settings.BillingScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

/**
 * Implementation of {@link AbstractBillingCodesScreen} for WVGA panel.
 *
 */
public class WVGABillingCodesScreen extends AbstractBillingCodesScreen {
    public WVGABillingCodesScreen(final Window rootWindow, final TerminalListenerFactory listeners, final BillingScreenSettings settings) {
        super(rootWindow, listeners, settings);
    }
}
