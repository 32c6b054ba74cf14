/*
 * Builds the logout summary in the two steps its base requires. createElements asks the summary
 * for print, copy and scan data in that order and adds a row only where data exists. It then ends
 * the list with a delimiter and pairs the formatted total with an OK button. fillLayout arranges
 * both layouts, then attaches and paints the header, summary and buttons, using fields
 * createElements set, so the order of the two calls matters.
 */
package com.bridalio.safeq.ui.dialog;

import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.accounting.service.PriceFormatter;
import com.bridalio.safeq.accounting.session.AccountingData;
import com.bridalio.safeq.accounting.session.AccountingSummary;
import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;
import com.bridalio.safeq.ui.element.DialogElementCreatorFacade;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import eu.bridalio.utils.StringUtils;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * Dialog shown after logout: one row per print, copy and scan with the job count, page count and
 * price, then the total price beside an OK button that closes it.
 */
public class AccountingSummaryDialog extends AbstractDialog {

	/**
	 * The job types listed, in this order.
	 */
	private static final JobType[] SUMMARY_JOB_TYPES = new JobType[] { JobType.PRINT, JobType.COPY, JobType.SCAN };

	private final PriceFormatter priceFormatter;
	private final AccountingSummary accountingSummary;
	/**
	 * True when this summary replaced an error dialog.
	 */
	private final boolean errorDialogWasShown;

	private SafeqLabel headerLabel;
	private AbstractRelativeLayout summaryLayout;
	private SafeqColorfulButton closeButton;
	private HorizontalRelativeLayout buttonLayout;

	public AccountingSummaryDialog(Window parentWindow, TerminalListenerFactory listeners, PriceFormatter priceFormatter,
			AccountingSummary accountingSummary, boolean errorDialogWasShown) {
		super(parentWindow, listeners);
		this.priceFormatter = priceFormatter;
		this.accountingSummary = accountingSummary;
		this.errorDialogWasShown = errorDialogWasShown;
	}

	@Override
	public void createElements() {
		Text headerText = StringUtils.fillinPrefix(new Text("lblAccountingSummaryDialogHeader"));
		headerLabel = DialogElementCreatorFacade.createDialogHeader(this, headerText, (short) 1);

		summaryLayout = DialogElementCreatorFacade.createJobSummaryLayout();
		// Rows follow the array order. With only print and scan data the list shows print then
		// scan, and the delimiter is added after the rows even when there are none.
		for (int i = 0; i < SUMMARY_JOB_TYPES.length; i++) {
			AccountingData data = accountingSummary.getAccountingData(SUMMARY_JOB_TYPES[i]);
			// A type without an entry in the summary gets no row.
			if (data != null) {
				// Each row's price goes through the same formatter as the total, so all amounts
				// read alike.
				summaryLayout.add(DialogElementCreatorFacade.createJobSummaryListItem(this, SUMMARY_JOB_TYPES[i],
						data.getJobCount(), data.getPageCount(), priceFormatter.format(data.getTotalPrice())));
			}
		}
		summaryLayout.add(DialogElementCreatorFacade.createJobSummaryDelimiter(this));

		// The total is read from the summary itself rather than summed from the rows shown here.
		SafeqLabelArea totalPriceLabel = DialogElementCreatorFacade.createAccountingTotalPriceLabel(this,
				priceFormatter.format(accountingSummary.getTotalPrice()));
		closeButton = TerminalElementCreatorFacade.createColorfulButton(this, new Text("btnOk"), listeners.getCloseDialogListener());
		buttonLayout = DialogElementCreatorFacade.createDialogButtonLayout();
		// The total price label is added before the OK button, so it precedes it in the button
		// layout.
		buttonLayout.add(totalPriceLabel);
		buttonLayout.add(closeButton);
	}

	@Override
	public void fillLayout() {
		// Both layouts are arranged before anything is attached. The header needs no arranging and
		// is attached and painted first.
		summaryLayout.arrangeComponents(false);
		buttonLayout.arrangeComponents(false);

		headerLabel.addToParent();
		summaryLayout.addToParent();
		buttonLayout.addToParent();

		headerLabel.paintComponent();
		summaryLayout.paintComponent();
		buttonLayout.paintComponent();
	}
}
