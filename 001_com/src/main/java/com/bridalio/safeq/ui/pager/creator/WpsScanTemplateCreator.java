/*
 * Builds a WpsScanTemplateListItem for each ScanWorkflow and chooses its click behaviour from the
 * workflow. Workflows that need user input get the detail-open listener on click. The others get
 * the scanning-start listener on click, plus the detail-open listener on the extra more button.
 */
package com.bridalio.safeq.ui.pager.creator;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.pager.component.WpsScanTemplateListItem;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.terminal.scan.ScanWorkflow;

import jp.co.ricoh.dsdk.panel.Window;

public class WpsScanTemplateCreator implements ListItemCreator {

	private final Window parentWindow;
	private final Metric itemMetric;
	private final TerminalListenerFactory listeners;
	
	public WpsScanTemplateCreator(Window parentWindow, TerminalListenerFactory listeners) {
		this.itemMetric = ElementDimensionProviderFactory.getElementDimensionProvider().getWpsScanTemplateItemMetric();
		this.parentWindow = parentWindow;
		this.listeners = listeners;
	}

	public SafeqComponent createComponentListItem(Object item) {
		WpsScanTemplateListItem listItem = null;
		if(item != null && item instanceof ScanWorkflow) {
			ScanWorkflow scanTemplate = (ScanWorkflow) item;
			listItem = new WpsScanTemplateListItem(parentWindow, scanTemplate, itemMetric.copy());
			// Example: a workflow whose isUserInputRequired() returns true gets one listener, the
			// detail-open one, and nothing on the more button; a false one gets two listeners.
			if(scanTemplate.isUserInputRequired()) {
				listItem.addActionListener(listeners.getWpsScanDetailOpenListener(scanTemplate));
			} else {
				listItem.addActionListener(listeners.getWpsScanningStartListener(scanTemplate));
				listItem.addMoreButtonActionListener(listeners.getWpsScanDetailOpenListener(scanTemplate));
			}
		}
		return listItem;
	}
}
