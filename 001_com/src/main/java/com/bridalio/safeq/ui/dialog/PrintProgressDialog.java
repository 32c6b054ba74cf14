package com.bridalio.safeq.ui.dialog;

import com.bridalio.safeq.ui.event.PrintProgressEvent;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * Progress dialog of a print job; each print progress event replaces the shown messages.
 */
public class PrintProgressDialog extends ProgressDialog {

	public PrintProgressDialog(Window parentWindow, TerminalListenerFactory listeners, Text[] text) {
		super(parentWindow, listeners, text);
	}

	public void consume(PrintProgressEvent evt) {
		updateText(evt.getMessages(), true);
	}
}
