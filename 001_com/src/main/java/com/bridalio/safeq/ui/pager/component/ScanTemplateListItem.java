/*
 * A radio list entry for one scan workflow, showing the workflow name in a single label whose
 * attribute and repainting are handled by setLabelAttributeType and repaintLabels. Pressing an
 * unselected entry selects it and notifies observers with a SelectItemEvent holding the entry's
 * index and the workflow id as a long. A press on an entry that is already selected sends no
 * event, so each entry reports its selection once until it is deselected.
 */
package com.bridalio.safeq.ui.pager.component;

import com.bridalio.safeq.ui.component.label.SafeqLabel;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.pager.SelectItemEvent;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.safeq.ui.style.providers.ScreenStyleProvider;
import com.bridalio.terminal.scan.ScanWorkflow;

import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * Scan Template component that provides generic radio behaviour.
 */
public class ScanTemplateListItem extends AbstractObservableRadioListItem {

	private final ScanWorkflow scanWorkflow;
	private SafeqLabel templateNameLabel;

	public ScanTemplateListItem(final Window parentWindow, final ScanWorkflow scanWorkflow, final Metric metric) {
		super(parentWindow, metric);
		this.scanWorkflow = scanWorkflow;
		createComponents(parentWindow, metric);
		// Runs after createComponents because the style is applied to templateNameLabel, which is
		// null until then.
		applyLabelStyle();
	}

	protected void onItemSelected() {
		if (!isSelected()) {
			setSelected(true, true);
			this.setChanged();
			// The id is unboxed with longValue, so a workflow with a null id throws a
			// NullPointerException here.
			this.notifyObservers(new SelectItemEvent(index, scanWorkflow.getId().longValue(), true));
		}
	}

	protected void setLabelAttributeType(AttributeType type) {
		templateNameLabel.setAttributeType(type);
	}

	protected void repaintLabels() {
		templateNameLabel.repaint();
	}

	private void createComponents(final Window parentWindow, final Metric metric) {
		templateNameLabel = new SafeqLabel(parentWindow, scanWorkflow.getName());
		// Inset 8 pixels on the left, 2 on the right (x 8, width − 10) and 1 at the top and
		// bottom.
		templateNameLabel.setMetric(new Metric(8, 1, metric.getWidth() - 10, metric.getHeight() - 2));
		templateNameLabel.setFont(Font.F16);
		super.addComponent(templateNameLabel);
	}

	private void applyLabelStyle() {
		ScreenStyleProvider styleProvider = ScreenStyleProviderFactory.getStyleProvider();
		styleProvider.applyItemListLabelStyle(templateNameLabel);
	}

}
