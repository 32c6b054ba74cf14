/*
 * Builds the error dialog in the AbstractDialog order: createElements makes the header, the
 * message area and the OK button, and fillLayout arranges, attaches and paints them. updateText
 * then swaps the messages of a dialog already built. The OK button carries the shared close-dialog
 * listener and, when given, the caller's listener as well.
 */
package com.bridalio.safeq.ui.dialog;

import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;
import com.bridalio.safeq.ui.element.DialogElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import eu.bridalio.utils.StringUtils;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * Dialog that shows error messages and a single OK button, which closes it and can also notify
 * the caller. A later error only replaces the messages.
 */
public class ErrorDialog extends AbstractDialog {

	private ActionListener onCloseActionListener;
	/**
	 * Messages for the first build only; updateText writes to the label area and never changes
	 * this field.
	 */
	private Text[] text;

	private SafeqLabel headerLabel;
	private SafeqLabelArea lblMessage;
	private SafeqColorfulButton closeButton;
	private HorizontalRelativeLayout buttonLayout;

	public ErrorDialog(Window parentWindow, TerminalListenerFactory listeners, Text[] text, ActionListener onCloseActionListener) {
		super(parentWindow, listeners);
		this.text = text;
		this.onCloseActionListener = onCloseActionListener;
	}

	@Override
	public void createElements() {
		Text headerText = StringUtils.fillinPrefix(new Text("lblErrorDialogHeader"));
		headerLabel = DialogElementCreatorFacade.createDialogHeader(this, headerText, (short) 0);
		lblMessage = DialogElementCreatorFacade.createDialogContentLabelArea(this, text);

		lblMessage.wrapText(false);

		closeButton = TerminalElementCreatorFacade.createColorfulButton(this, new Text("btnOk"), listeners.getCloseDialogListener());
		// With a null listener, only the close-dialog listener is attached to the OK button.
		if (onCloseActionListener != null) {
			closeButton.addActionListener(onCloseActionListener);
		}

		buttonLayout = DialogElementCreatorFacade.createDialogButtonLayout();
		buttonLayout.add(closeButton);
	}

	@Override
	public void fillLayout() {
		buttonLayout.arrangeComponents(false);

		headerLabel.addToParent();
		lblMessage.addToParent();
		buttonLayout.addToParent();

		headerLabel.paintComponent();
		lblMessage.paintComponent();
		buttonLayout.paintComponent();
	}

	public void updateText(Text[] text, boolean immediate) {
		// The label area exists only after createElements, so a call before it does nothing and
		// the new messages are dropped.
		if (lblMessage != null) {
			lblMessage.update(text, immediate);
		}
	}
}
