/*
 * Creates the three ScanParameterItem variants and wires each to listeners from the
 * TerminalListenerFactory; the caller supplies the metric, so no copy is made here.
 */
package com.bridalio.safeq.ui.pager.creator;

import com.bridalio.safeq.scan.ScanParameter;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.pager.component.ScanParameterBooleanItem;
import com.bridalio.safeq.ui.pager.component.ScanParameterItem;
import com.bridalio.safeq.ui.pager.component.ScanParameterKeyboardItem;
import com.bridalio.safeq.ui.pager.component.ScanParameterSelectItem;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class ScanParameterItemFactory {

	private final Window parentWindow;
	private final TerminalListenerFactory listeners;
	private final ActionListener autoLogoutListener;
	
	public ScanParameterItemFactory(Window parentWindow, TerminalListenerFactory listeners) {
		this.parentWindow = parentWindow;
		this.listeners = listeners;
		this.autoLogoutListener = listeners.getAutoLogoutListener();
	}

	/**
	 * Keyboard row: OK reports the change through a listener bound to both the parameter and this
	 * item, while cancel only triggers the auto-logout listener.
	 */
	public ScanParameterItem createInputTextItem(ScanParameter parameter, Metric itemMetric) {
		ScanParameterKeyboardItem item = new ScanParameterKeyboardItem(parentWindow, itemMetric, parameter);
		item.setOKListener(listeners.getScanParameterChangeListener(parameter, item));
		item.setCancelListener(autoLogoutListener);
		return item;
	}

	/**
	 * Select row: a click opens the parameter's value list; no auto-logout listener is added here.
	 */
	public ScanParameterItem createInputSelectItem(ScanParameter parameter, Metric itemMetric) {
		ScanParameterSelectItem item = new ScanParameterSelectItem(parentWindow, itemMetric, parameter);
		item.addActionListener(listeners.getScanParameterListOpenListener(parameter));
		return item;
	}

	/**
	 * Boolean row: only the auto-logout listener is attached, and no parameter-change listener is
	 * added here.
	 */
	public ScanParameterItem createInputBooleanItem(ScanParameter parameter, Metric itemMetric) {
		ScanParameterBooleanItem item = new ScanParameterBooleanItem(parentWindow, itemMetric, parameter);
		item.addActionListener(autoLogoutListener);
		return item;
	}

}
