/*
 * Drives a scanning status dialog: each scanning event passed to a consume overload picks a screen
 * that sets the panel LED, replaces the status text and rebuilds one button row with the buttons
 * that state offers. Every button is built once in createElements and reused across screens.
 * Before each screen, buttonLayout is detached and emptied, then refilled and reattached by
 * showButtons. fillLayout attaches only the header and message, so no buttons appear until the
 * first event arrives. createElements must run before any consume call, since every screen
 * dereferences message and buttonLayout.
 */
package com.bridalio.safeq.ui.dialog;

import com.bridalio.safeq.ui.LEDController;
import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;
import com.bridalio.safeq.ui.element.DialogElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.event.ScanningCompleteEvent;
import com.bridalio.safeq.ui.event.ScanningManualPageEvent;
import com.bridalio.safeq.ui.event.ScanningPausedEvent;
import com.bridalio.safeq.ui.event.ScanningProcessingEvent;
import com.bridalio.safeq.ui.event.ScanningStartEvent;
import com.bridalio.safeq.ui.event.ScanningUploadCompleteEvent;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import eu.bridalio.utils.StringUtils;

import jp.co.ricoh.dsdk.panel.LED;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public class ScanProgressDialog extends AbstractDialog {

	private SafeqLabel header;
	private SafeqLabelArea message;
	
	private SafeqColorfulButton btnCancel;
	private SafeqColorfulButton btnStop;
	private SafeqColorfulButton btnResume;
	private SafeqColorfulButton btnFinished;
	private SafeqColorfulButton btnStart;
	private SafeqColorfulButton btnCancelPostProcess;
	private SafeqColorfulButton btnOk;
	
	private HorizontalRelativeLayout buttonLayout;

	
	public ScanProgressDialog(Window parentWindow, TerminalListenerFactory listeners) {
		super(parentWindow, listeners);
		// The scanning key listener is attached at construction, before any element exists, rather
		// than in createElements.
		addKeyListener(listeners.getScanningKeyListener(false));
	}
	
	@Override
	public void createElements() {
		Text headerText = StringUtils.fillinPrefix(new Text("lblScanningDialogHeader"));
		header = DialogElementCreatorFacade.createDialogHeader(this, headerText, (short) 3);
		// This idle text stays on screen until the first scanning event replaces it.
		message = DialogElementCreatorFacade.createDialogContentLabelArea(this, 
				new Text[] { new Text("txtScanIdle") });
		buttonLayout = DialogElementCreatorFacade.createDialogButtonLayout();
		createControlButtons();
	}
	
	@Override
	public void fillLayout() {
		header.addToParent();
		message.addToParent();
		header.paintComponent();
		message.paintComponent();
		
	}
	
	
	/**
	 * The event's content is ignored; two fixed texts are shown with the Stop button as the only
	 * choice.
	 */
	public void consume(ScanningStartEvent evt) {
		Text [] messages = new Text[] { new Text("txtScanInProgress"), new Text("txtScanStop")};
		showStopScreen(messages);
	}
	
	public void consume(ScanningManualPageEvent evt) {
		showManualConfirmScreen(evt.getMessages());
	}
	
	public void consume(ScanningPausedEvent evt) {
		showCancelResumeScreen(evt.getMessages());
	}
	
	public void consume(ScanningCompleteEvent evt) {
		showProcessingScreen(evt.getMessages());
	}
	
	public void consume(ScanningUploadCompleteEvent evt) {
		showOkScreen(evt.getMessages());
	}
	
	public void consume(ScanningProcessingEvent evt) {
		showSendingScreen(evt.getMessages());
	}
	
	private void showStopScreen(Text[] messages) {
		LEDController.changeLedColor(this, LED.Operation.RED_BLINK);
		hideAllButtons();
		updateStatusLabel(messages);
		buttonLayout.add(btnStop);
		showButtons();
	}

	private void showCancelResumeScreen(Text[] messages) {
		LEDController.changeLedColor(this, LED.Operation.GRN_ON);
		hideAllButtons();
		updateStatusLabel(messages);
		buttonLayout.add(btnCancel);
		buttonLayout.add(btnResume);
		showButtons();
	}
	
	private void showManualConfirmScreen(Text[] messages) {
		LEDController.changeLedColor(this, LED.Operation.GRN_ON);
		hideAllButtons();
		updateStatusLabel(messages);
		buttonLayout.add(btnFinished);
		buttonLayout.add(btnStart);
		showButtons();
	}

	/**
	 * Unlike the other screens, showButtons is never called here, so the row stays detached and
	 * empty while sending.
	 */
	private void showSendingScreen(Text[] texts) {
		LEDController.changeLedColor(this, LED.Operation.RED_BLINK);
		hideAllButtons();
		updateStatusLabel(texts);		
	}
	
	private void showProcessingScreen(Text[] texts) {
		LEDController.changeLedColor(this, LED.Operation.GRN_BLINK);
		hideAllButtons();
		updateStatusLabel(texts);
		buttonLayout.add(btnCancelPostProcess);		
		showButtons();
	}
	
	private void showOkScreen(Text[] messages) {
		LEDController.changeLedColor(this, LED.Operation.OFF);
		hideAllButtons();
		updateStatusLabel(messages);
		buttonLayout.add(btnOk);
		showButtons();
	}

	
	/**
	 * Components are arranged before the row is attached and painted, so the buttons are
	 * positioned before they are drawn.
	 */
	private void showButtons() {
		buttonLayout.arrangeComponents(false);
		buttonLayout.addToParent();
		buttonLayout.paintComponent();
	}
	
	/**
	 * Both steps are needed because each screen only adds buttons. Without removeAll, going from
	 * the stop screen to the pause screen would show three buttons: Stop, Cancel and Resume.
	 */
	private void hideAllButtons() {
		buttonLayout.removeFromParent();
		buttonLayout.removeAll();
	}
	
	/**
	 * The label is updated with immediate set to false, and wrapping is then turned on for the new
	 * text.
	 */
	private void updateStatusLabel(Text[] texts) {
		message.update(texts, false);
		message.wrapText(true);
	}
	
	/**
	 * The five buttons that steer the scan flow are each bound to their scanning listener and made
	 * clickable.
	 */
	private void createControlButtons() {
		btnStop 			= TerminalElementCreatorFacade.createColorfulButton(this, new Text("btnStop"), listeners.getScanningStopListener());
		btnStop.setClickAble(true);
		btnCancel 			= TerminalElementCreatorFacade.createColorfulButton(this, new Text("btnCancel"), listeners.getScanningCancelListener());
		btnCancel.setClickAble(true);
		btnResume 			= TerminalElementCreatorFacade.createColorfulButton(this, new Text("btnResume"), listeners.getScanningResumeListener());
		btnResume.setClickAble(true);
		btnFinished			= TerminalElementCreatorFacade.createColorfulButton(this, new Text("btnFinished"), listeners.getScanningFinishedListener());
		btnFinished.setClickAble(true);
		btnStart			= TerminalElementCreatorFacade.createColorfulButton(this, new Text("btnScan"), listeners.getScanningNextPageListener());
		btnStart.setClickAble(true);

		btnCancelPostProcess= TerminalElementCreatorFacade.createColorfulButton(this, new Text("btnCancel"));
		btnOk				= TerminalElementCreatorFacade.createColorfulButton(this, new Text("btnOk"), listeners.getCloseDialogListener());
		// OK triggers two listeners, one that closes the dialog and one that refreshes the
		// application.
		btnOk.addActionListener(listeners.getApplicationRefreshListener());
	}
}
