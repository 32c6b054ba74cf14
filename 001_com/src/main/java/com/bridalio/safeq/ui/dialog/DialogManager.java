/*
 * Keeps at most one dialog open on the terminal panel and builds each dialog against the screen
 * that ScreenManager reports as current. Each newly opened dialog goes through showDialog, which
 * disposes the previous one and then creates, lays out and shows the new one before recording it
 * in currentDialog. Progress and error requests reuse an open dialog of the same kind by updating
 * its text instead of replacing it. The nested handler wraps display and disposal with memory
 * logging.
 */
package com.bridalio.safeq.ui.dialog;

import com.bridalio.safeq.accounting.service.PriceFormatter;
import com.bridalio.safeq.accounting.session.AccountingSummary;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.ui.screen.ScreenManager;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;

import eu.bridalio.ModuleRegistry;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.Logger;
import eu.bridalio.logger.LoggerFactory;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class DialogManager {
	private final Log log = LoggerFactory.getLogger(this);
	private final ScreenManager screenManager;
	private final TerminalListenerFactory listenerFactory;
	private final ModuleRegistry moduleRegistry;

	/**
	 * The dialog this manager treats as open, or null when none is. It is assigned only after
	 * displayDialog returns, so a dialog whose display throws is not tracked.
	 */
	private AbstractDialog currentDialog;

	public DialogManager(ScreenManager screenManager, TerminalListenerFactory listenerFactory, ModuleRegistry moduleRegistry) {
		this.screenManager = screenManager;
		this.listenerFactory = listenerFactory;
		this.moduleRegistry = moduleRegistry;
	}

	/**
	 * If a progress dialog is already up, its text is replaced in place, so repeated calls update
	 * one dialog rather than disposing and recreating it.
	 */
	public void showProgressDialog(Text[] text) {
		// keep existing progress dialog
		if (currentDialog instanceof ProgressDialog) {
			((ProgressDialog) currentDialog).updateText(text, true);
		} else {
			displayProgressDialog(text);
		}
	}

	public void showProgressDialog(Text text) {
		showProgressDialog(new Text[] { text });
	}

	public void showErrorDialog(Text message, ActionListener onCloseActionListener) {
		showErrorDialog(new Text[] { message }, onCloseActionListener);
	}

	public void showWarningDialog(Text message, ActionListener onCloseActionListener) {
		// Unlike error and progress requests, a warning always replaces whatever dialog is
		// current.
		AbstractDialog warningDialog = new WarningDialog(screenManager.getCurrentScreen(), listenerFactory, message, onCloseActionListener);
		showDialog(warningDialog);
	}

	public void showErrorDialog(Text[] message, ActionListener onCloseActionListener) {
		// keep existing error dialog
		if (currentDialog instanceof ErrorDialog) {
			((ErrorDialog) currentDialog).updateText(message, true);
		} else {
			AbstractDialog errorDialog = new ErrorDialog(screenManager.getCurrentScreen(), listenerFactory, message, onCloseActionListener);
			showDialog(errorDialog);
		}
	}

	public void showScanProgressDialog() {
		AbstractDialog scanProgressDialog = new ScanProgressDialog(screenManager.getCurrentScreen(), listenerFactory);
		showDialog(scanProgressDialog);
	}

	public void showAboutDialog() {
		String version = moduleRegistry.getConfiguration().getConfigData().getVersion();
		Rebranding rebranding = moduleRegistry.getConfiguration().getConfigData().getSystemRebranding();

		// Cuts the version at the "-SNAPSHOT" marker, so "2.3.1-SNAPSHOT" becomes "2.3.1". A
		// version without the marker is passed unchanged.
		int index = version.indexOf("-SNAPSHOT");
		if (index != -1) {
			version = version.substring(0, index);
		}

		AbstractDialog aboutDialog = new AboutDialog(screenManager.getCurrentScreen(), listenerFactory, version, rebranding);
		showDialog(aboutDialog);
	}

	public void showAccountingSummaryDialog(AccountingSummary accountingSummary) {
		// While a summary dialog is already open, the call does nothing and the new summary is not
		// shown.
		if (!(this.getCurrentDialog() instanceof AccountingSummaryDialog)) {
			PriceFormatter priceFormatter = new PriceFormatter(moduleRegistry.getConfiguration().getConfigData().getCurrencyFormat());
			// Checked before showDialog disposes the current dialog, so the summary dialog learns
			// whether it is replacing an error dialog.
			boolean isErrorDialogShown = this.getCurrentDialog() instanceof ErrorDialog;

			AbstractDialog summaryDialog = new AccountingSummaryDialog(screenManager.getCurrentScreen(), listenerFactory, priceFormatter,
					accountingSummary, isErrorDialogShown);

			showDialog(summaryDialog);
		}
	}

	public void showDialog(AbstractDialog dialog) {
		// Closing happens before the null check, so showDialog(null) simply closes the current
		// dialog.
		this.closeCurrentDialog();

		if (dialog != null) {
			DialogHandler.displayDialog(dialog);
			currentDialog = dialog;
		}
	}

	public void closeCurrentDialog() {
		if (currentDialog != null) {
			DialogHandler.disposeDialog(currentDialog);
			currentDialog = null;
		}
	}

	/**
	 * Registers this same manager with every given ScreenManager.
	 */
	public void registerToScreenManager(ScreenManager[] screenManagers) {
		for (int i = 0; i < screenManagers.length; i++) {
			screenManagers[i].registerDialogManager(this);
		}
	}

	public AbstractDialog getCurrentDialog() {
		return currentDialog;
	}

	private void displayProgressDialog(Text[] text) {
		AbstractTerminalScreen currentScreen = screenManager.getCurrentScreen();
		// Without a current screen no dialog is built. The request is only logged, and any current
		// dialog stays open.
		if (currentScreen != null) {
			ProgressDialog progressDialog = new ProgressDialog(currentScreen, listenerFactory, text);
			showDialog(progressDialog);
		} else {
			log.warn("Unable to show progress dialog [" + describeText(text) + "], the screen is not initialized.");
		}
	}

	/**
	 * Joins the texts with ", " using each element's string form, so two texts give "a, b". A null
	 * array gives "null".
	 */
	private static String describeText(Text[] text) {
		if (text == null) {
			return "null";
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < text.length; i++) {
			if (i > 0) {
				buffer.append(", ");
			}
			buffer.append(text[i]);
		}
		return buffer.toString();
	}

	private static class DialogHandler {
		private static final String SUBSYSTEM_ID = "DialogHandler";

		public static void displayDialog(AbstractDialog dialog) {
			if (dialog != null) {
				Logger.logMemory(dialog + " - show begin", SUBSYSTEM_ID);
				// Elements are created, then laid out, then shown, in that order.
				dialog.createElements();
				dialog.fillLayout();
				dialog.show();
				Logger.logMemory(dialog + " - show end", SUBSYSTEM_ID);
			}
		}

		public static void disposeDialog(AbstractDialog dialog) {
			if (dialog != null) {
				Logger.logMemory(dialog + " - dispose begin", SUBSYSTEM_ID);
				// The dialog is detached from its owning screen before it is disposed.
				dialog.getOwner().remove(dialog);
				dialog.dispose();
				Logger.logMemory(dialog + " - dispose end", SUBSYSTEM_ID);
			}
		}
	}

}
