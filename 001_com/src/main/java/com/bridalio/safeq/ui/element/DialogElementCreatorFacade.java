/*
 * Builds the components of dialogs and of the accounting job summary. Each method gets a Metric
 * from the dimension provider, creates a label, label area, pattern or relative layout, sets that
 * metric on it and then applies a style. The label-area methods share one private helper, which
 * also sets a wrap margin. The summary is built in parts: createJobSummaryLayout returns a
 * vertical container, while createJobSummaryListItem and createJobSummaryDelimiter return rows and
 * separators for the caller to add to it.
 */
package com.bridalio.safeq.ui.element;

import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;
import com.bridalio.safeq.ui.component.pattern.SafeqPattern;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.layout.AbstractRelativeLayout;
import com.bridalio.safeq.ui.layout.HorizontalRelativeLayout;
import com.bridalio.safeq.ui.layout.VerticalRelativeLayout;

import jp.co.ricoh.dsdk.panel.HorizontalAlignment;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * This class provides creation of Dialog element collections. These elementes
 * may be simply instantieted only with some parameters and automatically
 * stylized.
 * 
 */
public class DialogElementCreatorFacade extends AbstractElementCreatorFacade {
	
	/**
	 * The dialog type is passed straight to the style provider, so header styling can differ per
	 * type while the metric stays the same.
	 */
	public static SafeqLabel createDialogHeader(Window parentWindow,
			Text text, short dialogType) {
		final Metric metric = getDimensionProvider()
				.getDialogHeaderMetric();
		SafeqLabel headerLabel = new SafeqLabel(parentWindow, text);
		headerLabel.setMetric(metric);
		getElementStyleProvider().applyDialogHeaderLabelStyle(
				headerLabel, dialogType);
		return headerLabel;
	}
	
	public static SafeqLabelArea createAboutDialogLabelArea(Window rootWindow,
			Text[] text) {
		final Metric metric = getDimensionProvider().getAboutDialogLabelAreaMetric();
		return createDialogLabelArea(rootWindow, text, metric);
	}
	
	/**
	 * Content and progress areas differ only in the second flag given to getDialogContentMetric,
	 * true here and false for the progress variant.
	 */
	public static SafeqLabelArea createDialogContentLabelArea(
			Window parentWindow, Text[] texts) {
		final Metric metric = getDimensionProvider().getDialogContentMetric(true, true);
		return createDialogLabelArea(parentWindow, texts, metric);
	}

	public static SafeqLabelArea createProgressDialogContentLabelArea(
			Window parentWindow, Text[] texts) {
		final Metric metric = getDimensionProvider().getDialogContentMetric(true, false);
		return createDialogLabelArea(parentWindow, texts, metric);
	}
	
	/**
	 * Uses getDialogContentMetric(false, true), so the first flag differs from the one used by the
	 * content label area, together with the vertical layout indent.
	 */
	public static VerticalRelativeLayout createAboutDialogContentLayout() {
		final int indent = getDimensionProvider().getVerticalLayoutComponentIndent();
		final Metric layoutMetric = getDimensionProvider().getDialogContentMetric(false, true);
		return new VerticalRelativeLayout(layoutMetric, indent);
	}
	
	public static HorizontalRelativeLayout createDialogButtonLayout() {
		final Metric metric = getDimensionProvider().getDialogButtonLayoutMetric();
		final int indent = getDimensionProvider().getVerticalLayoutComponentIndent();
		return new HorizontalRelativeLayout(metric, indent);
	}
	
	/**
	 * The text key lblTotalPrice has its PRICE placeholder replaced by the given string. Left
	 * alignment is set after the style call, so it is the last alignment applied to the area.
	 */
	public static SafeqLabelArea createAccountingTotalPriceLabel(Window parentWindow, String price) {
		Text totalPriceText = new Text("lblTotalPrice");
		totalPriceText.addReplace("PRICE", price);
	    SafeqLabelArea label = new SafeqLabelArea(parentWindow, totalPriceText);
		Metric metric = getDimensionProvider().getAccountingSummaryTotalPriceItemMetric();
	    label.setMetric(metric);
	    TerminalElementCreatorFacade.getElementStyleProvider().applyLabelAreaStyle(label);
	    label.setHorizontalAlignment(HorizontalAlignment.LEFT); 
	    return label;
	    
	}
	
	public static SafeqComponent createJobSummaryDelimiter(Window parentWindow) {
		Metric metric = getDimensionProvider().getAccountingSummaryDelimiterMetric();
		return new SafeqPattern(parentWindow, metric);
		
	}
	
	/**
	 * Places the description area and the price label side by side, in that order, in a horizontal
	 * layout with zero indent sized by the summary item metric.
	 */
	public static SafeqComponent createJobSummaryListItem(Window parentWindow,
			JobType jobType, int jobCount, int pagesCount, String totalPrice) {
		SafeqComponent labelArea = createSummaryDescriptionLabel(
				parentWindow, jobType, jobCount, pagesCount);
		SafeqComponent priceLabel = createSummaryPriceLabel(parentWindow, totalPrice);
		Metric itemMetric = getDimensionProvider().getAccountingSummaryItemMetric();
		HorizontalRelativeLayout itemLayout = new HorizontalRelativeLayout(itemMetric, 0);
		itemLayout.add(new SafeqComponent[] {labelArea, priceLabel});
		
		return itemLayout;
	}
	
	/**
	 * Creates a vertical container with zero indent and vertical alignment 0, meant to hold the
	 * summary rows and delimiters.
	 */
	public static AbstractRelativeLayout createJobSummaryLayout() {
		Metric contentMetric = getDimensionProvider().getAccountingSummaryMetric();
		AbstractRelativeLayout summaryLayout = new VerticalRelativeLayout(contentMetric, 0);
		summaryLayout.setVerticalAlignment(0);
		return summaryLayout;
	}
	
	/**
	 * The price is shown as the raw string given, not through a Text key, so no placeholder
	 * replacement happens here.
	 */
	private static SafeqComponent createSummaryPriceLabel(Window parentWindow,
			String totalPrice) {
		Metric metric = getDimensionProvider().getAccountingSummaryItemPriceMetric();
		SafeqLabel priceLabel = new SafeqLabel(parentWindow, totalPrice);
		priceLabel.setMetric(metric);
		TerminalElementCreatorFacade.getElementStyleProvider().applyLabelStyle(priceLabel);
		return priceLabel;
	}

	/**
	 * Stacks two texts in one left-aligned area: first the job count, then the page count. For
	 * example, COPY with 3 jobs and 10 pages gives lblCopyJobCount with COUNT set to "3" and
	 * lblPagesCount with COUNT set to "10".
	 */
	private static SafeqComponent createSummaryDescriptionLabel(Window parentWindow,
			JobType jobType, int jobCount, int pagesCount) {
		Text jobCountText = createJobCountText(jobType, jobCount);
		Text pagesCountText = createJobPagesCountText(pagesCount);
		Metric metric = getDimensionProvider().getAccountingSummaryItemDescriptionMetric();
		
		SafeqLabelArea labelArea = new SafeqLabelArea(parentWindow, new Text[] {jobCountText, pagesCountText});
		labelArea.setMetric(metric);
		TerminalElementCreatorFacade.getElementStyleProvider().applyLabelAreaStyle(labelArea);
		labelArea.setHorizontalAlignment(HorizontalAlignment.LEFT);
		return labelArea;
	}

	private static Text createJobPagesCountText(int pageCount) {
		Text pagesCountText = new Text("lblPagesCount"); 
		pagesCountText.addReplace("COUNT", String.valueOf(pageCount));
		return pagesCountText;
	}

	/**
	 * Any JobType other than PRINT and COPY, including null, selects the scan key, because equals
	 * is called on the constant and is false for every other value.
	 */
	private static Text createJobCountText(JobType jobType, int jobCount) {
		Text jobCountText;
		if (JobType.PRINT.equals(jobType)) {
			jobCountText = new Text("lblPrintJobCount");
		} else if (JobType.COPY.equals(jobType)) {
			jobCountText = new Text("lblCopyJobCount");
		} else {
			jobCountText = new Text("lblScanJobCount");
		}
		jobCountText.addReplace("COUNT", String.valueOf(jobCount));
		return jobCountText;
	}
	
	/**
	 * Shared by all three label-area creators: the caller supplies the metric, and this helper
	 * adds the provider's wrap margin and the standard label area style.
	 */
	private static SafeqLabelArea createDialogLabelArea(Window parentWindow,
			Text[] texts, final Metric metric) {
		final int margin = getDimensionProvider().getLabelAreaWrapMargin();
		SafeqLabelArea content = new SafeqLabelArea(parentWindow, texts);
		content.setMetric(metric);
		content.setWrapMargin(margin);
		getElementStyleProvider().applyLabelAreaStyle(content);
		return content;
	}
}
