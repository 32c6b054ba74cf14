/*
 * Builds selectable value rows for ScanListBrowserItem items and marks each one that the
 * ScanParameterValueSelection reports as selected. It then adds the auto-logout listener and the
 * inherited click observers. Null or other types give null.
 */
package com.bridalio.safeq.ui.pager.creator;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.pager.component.ScanParameterSelectListItem;
import com.bridalio.safeq.ui.pager.framework.ScanParameterValueSelection;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.terminal.scan.ScanListBrowserItem;

import jp.co.ricoh.dsdk.panel.Window;

/**
 * Gets ListItemCreator only through AbstractObservableCreator, not by declaring it again.
 */
public class ScanParameterSelectValueCreator extends AbstractObservableCreator {

	private final Window parentWindow;
	private final Metric itemMetric;
	private final TerminalListenerFactory listenerFactory;
	private final ScanParameterValueSelection selection;
	
	public ScanParameterSelectValueCreator(Window parentWindow, TerminalListenerFactory listenerFactory,
			ScanParameterValueSelection selection) {
		this.itemMetric = ElementDimensionProviderFactory.getElementDimensionProvider().getScanParameterSelectValueItemMetric();
		this.parentWindow = parentWindow;
		this.listenerFactory = listenerFactory;
		this.selection = selection;
	}
	
	public SafeqComponent createComponentListItem(Object item) {
		ScanParameterSelectListItem listItem = null;
		if(item != null && item instanceof ScanListBrowserItem) {
			ScanListBrowserItem scanListBrowserItem = (ScanListBrowserItem) item;
			listItem = new ScanParameterSelectListItem(parentWindow, itemMetric.copy(), scanListBrowserItem);
			// Selected state is read once at creation; a later change to the selection is not
			// pushed into this row from here.
			listItem.setSelected(selection.isSelected(scanListBrowserItem), false);
			listItem.addActionListener(listenerFactory.getAutoLogoutListener());
			addObserversToItem(listItem);
		}
		return listItem;
	}
}
