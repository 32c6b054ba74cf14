/*
 * Builds a PrintJobListItem for each SafeQPrintJob the pager supplies, using the screen settings
 * and a per-item copy of the print-job list metric. Its selected state comes from the
 * SelectItemList by job id, and the inherited click observers are attached last. Null or non-job
 * items give null.
 */
package com.bridalio.safeq.ui.pager.creator;

import com.bridalio.safeq.jobs.entity.SafeQPrintJob;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.pager.component.PrintJobListItem;
import com.bridalio.safeq.ui.pager.framework.SelectItemList;
import com.bridalio.safeq.ui.screen.settings.PrintJobScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

public class PrintJobComponentCreator extends AbstractObservableCreator implements ListItemCreator {
	
	private final SelectItemList printProvider;
	private final Window parentWindow;
	private final Metric itemMetric;
	private final PrintJobScreenSettings settings;
	
	public PrintJobComponentCreator(Window parentWindow, SelectItemList printProvider, PrintJobScreenSettings settings) {
		this.itemMetric = ElementDimensionProviderFactory.getElementDimensionProvider().getPrintJobListItemMetric();
		this.printProvider = printProvider;
		this.parentWindow = parentWindow;
		this.settings = settings;
	}
	
	public SafeqComponent createComponentListItem(Object item) {
		PrintJobListItem listItem = null;
		if(item != null && item instanceof SafeQPrintJob) {
			SafeQPrintJob safeQPrintJob = (SafeQPrintJob) item;
			listItem = new PrintJobListItem(parentWindow, safeQPrintJob, itemMetric.copy(), settings);
			// setSelected is called with false as well as true, so each row's state is set from
			// the provider and is not left at its default.
			boolean itemSelected = printProvider.itemSelected(safeQPrintJob.getJobId());
			listItem.setSelected(itemSelected, false);
			addObserversToItem(listItem);
		}
		return listItem;
	}

}
