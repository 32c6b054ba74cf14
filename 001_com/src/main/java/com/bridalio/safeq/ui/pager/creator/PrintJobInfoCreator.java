/*
 * Wraps each PrintJobInfoItem in a PrintJobInfoListItem sized by a copy of the job info metric; no
 * observers or listeners are attached.
 */
package com.bridalio.safeq.ui.pager.creator;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.framework.print.PrintJobInfoItem;
import com.bridalio.safeq.ui.pager.component.PrintJobInfoListItem;

import jp.co.ricoh.dsdk.panel.Window;

public class PrintJobInfoCreator implements ListItemCreator {

	private final Window parentWindow;
	private final Metric itemMetric;
	
	public PrintJobInfoCreator(Window parentWindow) {
		this.itemMetric = ElementDimensionProviderFactory.getElementDimensionProvider().getPrintJobInfoListItemMetric();
		this.parentWindow = parentWindow;
	}
	
	public SafeqComponent createComponentListItem(Object item) {
		SafeqComponent listItem = null;
		if(item != null && item instanceof PrintJobInfoItem) {
			PrintJobInfoItem jobInfoItem = (PrintJobInfoItem) item;
			listItem = new PrintJobInfoListItem(parentWindow, itemMetric.copy(), jobInfoItem);
		} else {
			throw new IllegalArgumentException("cant create: item=" + item);
		}
		return listItem;
	}

}
