/*
 * One radio entry in a list of selectable parameter values, showing its browser item in a label
 * inset one pixel from each edge. Pressing an entry that is not yet selected marks it selected,
 * then publishes a SelectItemEvent with its index and browser item to observers; pressing an entry
 * that is already selected publishes nothing.
 */
package com.bridalio.safeq.ui.pager.component;

import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.pager.SelectItemEvent;
import com.bridalio.terminal.scan.ScanListBrowserItem;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Window;

public class ScanParameterSelectListItem extends AbstractObservableRadioListItem {

	private SafeqLabel label;
	private ScanListBrowserItem valueItem;

	public ScanParameterSelectListItem(final Window parentWindow, final Metric metric,
			final ScanListBrowserItem valueItem) {
		super(parentWindow, metric);
		this.valueItem = valueItem;
		Metric nameLabelMetric = new Metric(1, 1, metric.getWidth() - 2, metric.getHeight() - 2);
		label = createTitleLabel(parentWindow, valueItem, nameLabelMetric);
		addComponent(label);
	}

	@Override
	protected void onItemSelected() {
		if (!isSelected()) {
			setSelected(true, true);
			this.setChanged();
			this.notifyObservers(new SelectItemEvent(index, valueItem, true));
		}
	}

	protected void setLabelAttributeType(AttributeType type) {
		label.setAttributeType(type);
	}

	protected void repaintLabels() {
		label.repaint();
	}
}
