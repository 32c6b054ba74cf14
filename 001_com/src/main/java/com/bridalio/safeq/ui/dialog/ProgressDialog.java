/*
 * Shows a header above a label area of text lines supplied by the caller, and lets the caller
 * replace those lines later through updateText. createElements must run before fillLayout, which
 * attaches both components and then paints them.
 */
package com.bridalio.safeq.ui.dialog;

import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;
import com.bridalio.safeq.ui.element.DialogElementCreatorFacade;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import eu.bridalio.utils.StringUtils;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public class ProgressDialog extends AbstractDialog {

	private SafeqLabel header;
	private SafeqLabelArea message;
	/**
	 * Kept as the array reference passed in and read only by createElements; later text goes
	 * through updateText instead.
	 */
	private final Text text[];
	
	public ProgressDialog(Window parentWindow, TerminalListenerFactory listeners, Text text[]) {
		super(parentWindow, listeners);
		this.text = text;
	}
	
	@Override
	public void createElements() {
		Text headerText = StringUtils.fillinPrefix(new Text("lblProgressDialogHeader"));
		header = DialogElementCreatorFacade.createDialogHeader(this, headerText, (short) 2);
		message = DialogElementCreatorFacade.createProgressDialogContentLabelArea(this, text);
	}
	
	@Override
	public void fillLayout() {
		header.addToParent();
		message.addToParent();
		header.paintComponent();
		message.paintComponent();
	}
	
	
	public void updateText(Text [] text, boolean immediate) {
		// Before createElements has run, message is still null and the update is silently dropped.
		if(message != null) {
			message.update(text, immediate);
		}
	}
}
