/*
 * Supplies switch rows for AbstractOptionSet items, creating each row once and caching it on the
 * option set itself; later calls reuse the cached component and make it visible again. The item
 * metric depends on whether the creator serves the WPS scan application.
 */
package com.bridalio.safeq.ui.pager.creator;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.radio.AbstractOptionSet;
import com.bridalio.safeq.ui.component.radio.SwitchItem;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.dimension.providers.ElementDimensionProvider;
import com.bridalio.safeq.ui.pager.component.DefaultRadioSwitchListItem;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import jp.co.ricoh.dsdk.panel.Window;

public class ScanOptionCreator implements ListItemCreator {

	private final Window parentWindow;
	private final Metric itemMetric;
	private final TerminalListenerFactory listeners;

	public ScanOptionCreator(Window parentWindow, TerminalListenerFactory listeners, boolean isWpsScanApplication) {
		this.parentWindow = parentWindow;
		this.listeners = listeners;
		ElementDimensionProvider dimensionProvider = ElementDimensionProviderFactory.getElementDimensionProvider();
		this.itemMetric = isWpsScanApplication
				?
				dimensionProvider.getWpsScanOptionsListItemMetric()
				:
				dimensionProvider.getScanParameterListItemMetric();


	}
	
	public SafeqComponent createComponentListItem(Object item) {
		SwitchItem listItem = null;
		if(item instanceof AbstractOptionSet) {
			AbstractOptionSet optionSet = (AbstractOptionSet) item;
			// The first request builds the row and stores it on the option set. A second request
			// for the same set returns that same instance, not a new one, so the set and the list
			// share one component.
			if(optionSet.getGraphicalComponent() == null) {
				listItem = getScanOptionsListItem(optionSet); 
				optionSet.setGraphicalComponent(listItem);
			} else {
				listItem = optionSet.getGraphicalComponent();
				// isLocked is checked only when the row is first built, so a cached row is neither
				// disabled nor enabled again here.
				listItem.setVisible(true, false);
			}
		}
		return listItem;
	}

	private DefaultRadioSwitchListItem getScanOptionsListItem(AbstractOptionSet optionSet) {
		DefaultRadioSwitchListItem listItem = new DefaultRadioSwitchListItem(parentWindow, itemMetric.copy(), optionSet);
		listItem.addActionListener(listeners.getAutoLogoutListener());
		if(optionSet.isLocked()) {
			listItem.disable();
		}
		return listItem;
	}
}
