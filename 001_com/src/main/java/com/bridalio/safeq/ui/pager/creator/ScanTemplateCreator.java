/*
 * Builds a ScanTemplateListItem for each ScanWorkflow and sets its selected state from the
 * RadioSelectItemList by workflow id. It then attaches the inherited click observers. Other items,
 * and null, give null.
 */
package com.bridalio.safeq.ui.pager.creator;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.pager.component.ScanTemplateListItem;
import com.bridalio.safeq.ui.pager.framework.RadioSelectItemList;
import com.bridalio.terminal.scan.ScanWorkflow;

import jp.co.ricoh.dsdk.panel.Window;

public class ScanTemplateCreator extends AbstractObservableCreator implements ListItemCreator {

	private final Window parentWindow;
	private final RadioSelectItemList scanProvider;
	private final Metric itemMetric;
	
	public ScanTemplateCreator(Window parentWindow, RadioSelectItemList scanProvider) {
		this.itemMetric = ElementDimensionProviderFactory.getElementDimensionProvider().getScanTemplateListItemMetric();
		this.parentWindow = parentWindow;
		this.scanProvider = scanProvider;
	}

	public SafeqComponent createComponentListItem(Object item) {
		ScanTemplateListItem listItem = null;
		if(item != null && item instanceof ScanWorkflow) {
			ScanWorkflow scanTemplate = (ScanWorkflow) item;
			listItem = new ScanTemplateListItem(parentWindow, scanTemplate, itemMetric.copy());
			// Lookup is by id, so a freshly built row for a workflow that is already chosen comes
			// back selected; false is applied too, so each row's state is set explicitly.
			boolean itemSelected = scanProvider.itemSelected(scanTemplate.getId());
			listItem.setSelected(itemSelected, false);
			addObserversToItem(listItem);
		}
		return listItem;
	}

}
