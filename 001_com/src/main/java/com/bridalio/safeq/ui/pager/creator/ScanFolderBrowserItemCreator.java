/*
 * Builds a folder browser row for each ScanListBrowserItem and wires two action listeners from the
 * TerminalListenerFactory. These are the shared auto-logout listener and a folder-open listener
 * bound to the scan parameter, the item and the browse history. Anything else, including null,
 * yields null.
 */
package com.bridalio.safeq.ui.pager.creator;

import com.bridalio.safeq.scan.ScanParameter;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.pager.component.ScanParameterFolderBrowseItem;
import com.bridalio.safeq.ui.pager.framework.ScanFolderBrowseHistory;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.terminal.scan.ScanListBrowserItem;

import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class ScanFolderBrowserItemCreator implements ListItemCreator {

	private final Window parentWindow;
	private final Metric itemMetric;
	private final TerminalListenerFactory listeners;
	/**
	 * Fetched once in the constructor and shared by every row, whereas the folder-open listener is
	 * requested anew for each item.
	 */
	private final ActionListener autoLogoutListener;
	private ScanParameter parameter;
	private ScanFolderBrowseHistory history;

	public ScanFolderBrowserItemCreator(Window parentWindow, TerminalListenerFactory listeners, ScanParameter parameter, ScanFolderBrowseHistory history) {
		this.itemMetric = ElementDimensionProviderFactory.getElementDimensionProvider().getScanParameterSelectValueItemMetric();
		this.parentWindow = parentWindow;
		this.listeners = listeners;
		this.parameter = parameter;
		this.history = history;
		this.autoLogoutListener = listeners.getAutoLogoutListener();
	}		
	
	public SafeqComponent createComponentListItem(Object item) {
		ScanParameterFolderBrowseItem listItem = null;
		if(item != null && item instanceof ScanListBrowserItem) {
			ScanListBrowserItem scanListBrowserItem = (ScanListBrowserItem) item;
			listItem = new ScanParameterFolderBrowseItem(parentWindow, itemMetric.copy(), scanListBrowserItem);
			listItem.addActionListener(autoLogoutListener);
			// parameter and history are fixed at construction, so every row opens folders against
			// the same parameter and history.
			listItem.addActionListener(listeners.getFolderOpenListener(parameter, scanListBrowserItem, history));
		}
		return listItem;
	}

}
