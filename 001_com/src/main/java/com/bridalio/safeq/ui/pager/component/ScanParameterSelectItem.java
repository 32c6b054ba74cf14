/*
 * A parameter row whose value is picked from a list: setValue writes the chosen browser item into
 * the parameter's value item, held since construction, and then shows the item's name in the
 * inherited value label.
 */
package com.bridalio.safeq.ui.pager.component;

import com.bridalio.safeq.scan.ScanParameter;
import com.bridalio.safeq.scan.ScanParameterValue;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.terminal.scan.ScanListBrowserItem;

import jp.co.ricoh.dsdk.panel.Window;

public class ScanParameterSelectItem extends ScanParameterItem {
	private final ScanParameterValue scanParameterValue;

	public ScanParameterSelectItem(final Window parentWindow, final Metric itemMetric, final ScanParameter parameter) {
		super(parentWindow, itemMetric, parameter);
		scanParameterValue = parameter.getValueItem();
	}

	public void setValue(ScanListBrowserItem item) {
		scanParameterValue.update(item);
		label.updateText(item.getName(), true);
	}
}
