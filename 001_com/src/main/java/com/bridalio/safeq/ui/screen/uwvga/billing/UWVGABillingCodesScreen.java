/*
 * Billing codes screen for the UWVGA panel. It adds nothing of its own and passes the root window,
 * listener factory and billing settings straight to the abstract base class.
 */
package com.bridalio.safeq.ui.screen.uwvga.billing;

import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.billing.AbstractBillingCodesScreen;
import com.bridalio.safeq.ui.screen.settings.BillingScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

public class UWVGABillingCodesScreen extends AbstractBillingCodesScreen {

	public UWVGABillingCodesScreen(Window rootWindow, TerminalListenerFactory listeners, BillingScreenSettings settings) {
		super(rootWindow, listeners, settings);
	}

}
