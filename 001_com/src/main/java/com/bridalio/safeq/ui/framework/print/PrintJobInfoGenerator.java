/*
 * Turns a print job's details into an ordered list of PrintJobInfoItem label/value pairs. The list
 * always starts with title, owner, pages, accepted date and queue, followed by paper size and
 * billing code, which fall back to a not-available text when empty. Finishing options are appended
 * last, and only when the constructor enabled them and the job has them. The title comes from
 * createJobNameItem, which prefers an image rendered by the JobListProvider and otherwise uses
 * formatted text.
 */
package com.bridalio.safeq.ui.framework.print;

import com.bridalio.safeq.jobs.JobListProvider;
import com.bridalio.safeq.jobs.entity.Binding;
import com.bridalio.safeq.jobs.entity.FinishingOptions;
import com.bridalio.safeq.jobs.entity.Folding;
import com.bridalio.safeq.jobs.entity.PageRange;
import com.bridalio.safeq.jobs.entity.PrintJobDetail;
import com.bridalio.safeq.jobs.entity.Punching;
import com.bridalio.safeq.jobs.entity.SafeQPrintJob;
import com.bridalio.safeq.jobs.entity.Stapling;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.element.enums.ListItemType;

import eu.bridalio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.Text;

public class PrintJobInfoGenerator {
	private final JobListProvider jobListProvider;
	/**
	 * Fixed at construction; when false, no finishing-option rows are added even if the job
	 * carries options.
	 */
	private final boolean finishingOptionsEnabled;

	public PrintJobInfoGenerator(JobListProvider jobListProvider, boolean finishingOptionsEnabled) {
		this.jobListProvider = jobListProvider;
		this.finishingOptionsEnabled = finishingOptionsEnabled;
	}

	/**
	 * Items are appended in the order below, and each description is a label key such as
	 * lblPrintJobOwner.
	 */
	public List/* <PrintJobInfoItem> */createPrintJobInfo(PrintJobDetail jobDetail) {
		final SafeQPrintJob safeQPrintJob = jobDetail.getSafeQPrintJob();
		final PrintJobInfoItem jobTitle = createJobNameItem(safeQPrintJob);
		final List/* <PrintJobInfoItem> */result = new ArrayList();

		//Data which is ALWAYS filled
		result.add(jobTitle);
		result.add(new PrintJobInfoItem("lblPrintJobOwner", safeQPrintJob.getOwner()));

		// Pages show not-available only when both counts are zero. Otherwise txtPrintJobPages gets
		// TOTAL, BW and COLOR replacements; for example, 3 black-and-white and 2 color pages give
		// 5, 3 and 2.
		if (jobDetail.getPagesBW() == 0 && jobDetail.getPagesColor() == 0) {
			Text na = new Text("txtNotAvailable");
			result.add(new PrintJobInfoItem("lblPrintJobPages", na));
		} else {
			Text text = new Text("txtPrintJobPages");
			text.addReplace("TOTAL", new Integer(jobDetail.getPagesBW() + jobDetail.getPagesColor()).toString());
			text.addReplace("BW", new Integer(jobDetail.getPagesBW()).toString());
			text.addReplace("COLOR", new Integer(jobDetail.getPagesColor()).toString());
			result.add(new PrintJobInfoItem("lblPrintJobPages", text));
		}

		// String.valueOf renders a null object as the text null instead of failing.
		result.add(new PrintJobInfoItem("lblPrintJobAccepted", String.valueOf(safeQPrintJob.getDate())));
		result.add(new PrintJobInfoItem("lblPrintJobQueue", String.valueOf(safeQPrintJob.getQueue())));

		//Data which DOESN'T have to be AVAILABLE
		if (StringUtils.isNullOrEmpty(jobDetail.getPaperSize())) {
			Text na = new Text("txtNotAvailable");
			result.add(new PrintJobInfoItem("lblPrintJobSize", na));
		} else {
			result.add(new PrintJobInfoItem("lblPrintJobSize", jobDetail.getPaperSize()));
		}

		if (StringUtils.isNullOrEmpty(jobDetail.getBillingCode())) {
			Text na = new Text("txtNotAvailable");
			result.add(new PrintJobInfoItem("lblPrintJobBillingCode", na));
		} else {
			result.add(new PrintJobInfoItem("lblPrintJobBillingCode", jobDetail.getBillingCode()));
		}

		//FinishingOptions
		if (finishingOptionsEnabled && safeQPrintJob.getFinishingOptions() != null) {
			createPrintJobInfoFinishingOptions(safeQPrintJob.getFinishingOptions(), result);
		}

		return result;
	}

	/**
	 * Appends to result in place. Side and color are always listed, switching to the Incompatible
	 * label when duplex or color caused an incompatibility. The copy count is always listed as
	 * plain text.
	 */
	private void createPrintJobInfoFinishingOptions(FinishingOptions finishingOptions, List/* <PrintJobInfoItem> */result) {

		if (finishingOptions.isIncompatibilityCausedByDuplex()) {
			result.add(new PrintJobInfoItem("lblJobSideIncompatible",
					new Text(finishingOptions.getSide().getResourceKey())));
		} else {
			result.add(new PrintJobInfoItem("lblJobSide", new Text(finishingOptions.getSide().getResourceKey())));
		}

		if (finishingOptions.isIncompatibilityCausedByColor()) {
			result.add(new PrintJobInfoItem("lblJobColorIncompatible",
					new Text(finishingOptions.getColor().getResourceKey())));
		} else {
			result.add(new PrintJobInfoItem("lblJobColor", new Text(finishingOptions.getColor().getResourceKey())));
		}

		result.add(new PrintJobInfoItem("lblCopiesOption", new Integer(finishingOptions.getCopies()).toString()));

		// Stapling, punching, folding and binding all follow one rule. If the option is allowed,
		// the job's own value is shown. If it was ruled out by an incompatibility, NONE is shown.
		// Otherwise no row is added.
		if (finishingOptions.isStaplingAllowed()) {
			result.add(new PrintJobInfoItem("lblStapling", new Text(finishingOptions.getStapling().getResourceKey())));
		} else if (finishingOptions.isIncompatibilityCausedByStapling()) {
			result.add(new PrintJobInfoItem("lblStapling", new Text(Stapling.NONE.getResourceKey())));
		}

		if (finishingOptions.isPunchingAllowed()) {
			result.add(new PrintJobInfoItem("lblPunching", new Text(finishingOptions.getPunching().getResourceKey())));
		} else if (finishingOptions.isIncompatibilityCausedByPunching()) {
			result.add(new PrintJobInfoItem("lblPunching", new Text(Punching.NONE.getResourceKey())));
		}

		PageRange pageRange = finishingOptions.getPageRange();

		// NULL_PAGE_RANGE means not available. Otherwise the text is the range itself: first 2 and
		// last 5 give "2 - 5", and a range with no last page inserted gives "2 - ...".
		if (pageRange.equals(PageRange.NULL_PAGE_RANGE)) {
			result.add(new PrintJobInfoItem("lblPageRange", new Text("txtNotAvailable")));
		}
		else {
			result.add(new PrintJobInfoItem("lblPageRange", new Text(
					pageRange.getFirstPage() +
							" - " +
							((pageRange.isLastPageInserted()) ? new Integer(pageRange.getLastPage())
									.toString() : "...")
			)));
		}

		if (finishingOptions.isFoldingAllowed()) {
			result.add(new PrintJobInfoItem("lblFolding", new Text(finishingOptions.getFolding().getResourceKey())));
		} else if (finishingOptions.isIncompatibilityCausedByFolding()) {
			result.add(new PrintJobInfoItem("lblFolding", new Text(Folding.NONE.getResourceKey())));
		}

		if (finishingOptions.isBindingAllowed()) {
			result.add(new PrintJobInfoItem("lblBinding", new Text(finishingOptions.getBinding().getResourceKey())));
		} else if (finishingOptions.isIncompatibilityCausedByBinding()) {
			result.add(new PrintJobInfoItem("lblBinding", new Text(Binding.NONE.getResourceKey())));
		}

	}

	/**
	 * The two paths use different character limits from the dimension provider:
	 * JOB_DETAIL_RENDERED for the image and JOB_DETAIL for the text.
	 */
	private PrintJobInfoItem createJobNameItem(SafeQPrintJob jobDetail) {
		PrintJobInfoItem item = null;
		if (jobListProvider.isMultiLanguageSupported()) {
			int maxLength = ElementDimensionProviderFactory.getElementDimensionProvider().getCharactersLimit(ListItemType.JOB_DETAIL_RENDERED);
			ImageIcon image = jobListProvider.getRenderedJobName(jobDetail, maxLength);
			// A null image is handled the same way as a provider without multi-language support:
			// both lead to the plain-text fallback below.
			if (image != null) {
				item = new PrintJobInfoItem("lblPrintJobTitle", image);
			}
		}
		// plain text title when no rendered image is available
		if (item == null) {
			int maxLength = ElementDimensionProviderFactory.getElementDimensionProvider()
					.getCharactersLimit(ListItemType.JOB_DETAIL);
			item = new PrintJobInfoItem("lblPrintJobTitle", jobDetail.getNameFormatted(maxLength));
		}
		return item;
	}
}
