/*
 * Shows the about dialog in the two steps its base requires. createElements puts the branding
 * names and the version into the product and company texts, wraps them in one label area inside
 * the content layout, and builds an OK button bound to the close listener. fillLayout then
 * arranges, attaches and paints both layouts, reading the fields createElements set, so it must
 * run after it.
 */
package com.bridalio.safeq.ui.dialog;

import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.terminal.rebranding.RebrandingValues;
import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;
import com.bridalio.safeq.ui.element.DialogElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import java.util.Map;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * Dialog without a header that shows the product name with the terminal version and the company
 * name, and an OK button that closes it.
 */
public class AboutDialog extends AbstractDialog {

	private final String version;
	private final Rebranding rebranding;

	private VerticalRelativeLayout contentLayout;
	private SafeqColorfulButton closeButton;
	private HorizontalRelativeLayout buttonLayout;

	public AboutDialog(Window parentWindow, TerminalListenerFactory listeners, String version, Rebranding rebranding) {
		super(parentWindow, listeners);
		this.version = version;
		this.rebranding = rebranding;
	}

	@Override
	public void createElements() {
		// getValues always puts String values under these keys, so the casts below cannot fail for
		// them.
		Map names = RebrandingValues.getValues(rebranding);
		Text productText = new Text("txtAboutProduct");
		productText.addReplace("PRODUCTNAME", (String) names.get("PRODUCTNAME"));
		productText.addReplace("VERSION", version);
		Text companyText = new Text("txtAboutCompany");
		companyText.addReplace("COMPANYNAME", (String) names.get("COMPANYNAME"));

		SafeqLabelArea aboutLabel = DialogElementCreatorFacade.createAboutDialogLabelArea(this,
				new Text[] { productText, companyText });
		contentLayout = DialogElementCreatorFacade.createAboutDialogContentLayout();
		contentLayout.add(aboutLabel);

		// The close listener comes from the shared listener factory, so closing is handled outside
		// this dialog.
		closeButton = TerminalElementCreatorFacade.createColorfulButton(this, new Text("btnOk"), listeners.getCloseDialogListener());
		buttonLayout = DialogElementCreatorFacade.createDialogButtonLayout();
		buttonLayout.add(closeButton);
	}

	@Override
	public void fillLayout() {
		// Positions are worked out before the layouts join the dialog, and painting comes last,
		// once both are attached.
		contentLayout.arrangeComponents(false);
		buttonLayout.arrangeComponents(false);

		contentLayout.addToParent();
		buttonLayout.addToParent();

		contentLayout.paintComponent();
		buttonLayout.paintComponent();
	}
}
