/*
 * Renders each String line as a SafeqLabel styled like a scan parameter label, one list row per
 * line; non-String items, and null, give null.
 */
package com.bridalio.safeq.ui.pager.creator;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.safeq.ui.style.providers.ScreenStyleProvider;

import jp.co.ricoh.dsdk.panel.Window;

public class WpsScanHelpCreator implements ListItemCreator {

	/**
	 * The style provider is fetched once when the creator is built and reused for every label.
	 */
	private final ScreenStyleProvider styleProvider = ScreenStyleProviderFactory.getStyleProvider();
	private final Window parent;
	private final Metric itemMetric;
	
	public WpsScanHelpCreator(Window parent) {
		this.parent = parent;
		this.itemMetric = ElementDimensionProviderFactory.getElementDimensionProvider().getWpsScanHelpLineItemMetric();
	}
	
	public SafeqComponent createComponentListItem(Object item) {
		SafeqLabel result = null;
		if(item instanceof String) {
			String line = (String) item;
			result = new SafeqLabel(parent, line, itemMetric.copy());
			styleProvider.applyScanParameterLabelStyle(result);
		}
		return result;
	}

}
