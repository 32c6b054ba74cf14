/*
 * Chooses a row type for each ScanParameter and delegates its construction to
 * ScanParameterItemFactory. Each row gets a fresh copy of the metric that matches the WPS or the
 * standard scan layout. Non-parameter items yield null.
 */
package com.bridalio.safeq.ui.pager.creator;

import com.bridalio.safeq.scan.ScanParameter;
import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.dimension.providers.ElementDimensionProvider;
import com.bridalio.safeq.ui.pager.component.ScanParameterItem;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import jp.co.ricoh.dsdk.panel.Window;

public class ScanParameterCreator implements ListItemCreator {

	private final ScanParameterItemFactory itemFactory;
	private final Metric itemMetric;
	
	public ScanParameterCreator(Window parentWindow, TerminalListenerFactory listeners, boolean isWpsScanApplication) {
		this.itemFactory = new ScanParameterItemFactory(parentWindow, listeners);
		ElementDimensionProvider dimensionProvider = ElementDimensionProviderFactory.getElementDimensionProvider();
		// The WPS flag is read only here, so one creator serves a single layout for its lifetime.
		itemMetric = isWpsScanApplication ? dimensionProvider.getWpsScanParameterItemMetric() : dimensionProvider.getScanParameterItemMetric();
	}

	
	public SafeqComponent createComponentListItem(Object item) {
		ScanParameterItem listItem = null;
		if(item != null && item instanceof ScanParameter) {
			ScanParameter parameter = (ScanParameter) item;
			// Order matters: a parameter with select values becomes a select row even if it is
			// also boolean, and only parameters with neither become keyboard text rows.
			if(parameter.hasSelectItemValues()) {
				listItem = itemFactory.createInputSelectItem(parameter, itemMetric.copy());
			} else if(parameter.isBoolean()) {
				listItem = itemFactory.createInputBooleanItem(parameter, itemMetric.copy());
			} else {
				listItem = itemFactory.createInputTextItem(parameter, itemMetric.copy());
			}
		}
		return listItem;
	}
}
