/*
 * Adds keyboard text input to a parameter row: the constructor hands the inherited button and
 * value label to a SafeqInputComponent, titles it with the parameter label and seeds it with the
 * current value label. OK and cancel listeners are forwarded only when non-null, and
 * getInputFullText reads the entered text back from that component.
 */
package com.bridalio.safeq.ui.pager.component;

import com.bridalio.safeq.scan.ScanParameter;
import com.bridalio.safeq.ui.component.input.SafeqInputComponent;
import com.bridalio.safeq.ui.dimension.Metric;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class ScanParameterKeyboardItem extends ScanParameterItem {
	private SafeqInputComponent keyboard;

	public ScanParameterKeyboardItem(final Window parentWindow, final Metric itemMetric, final ScanParameter parameter) {
		super(parentWindow, itemMetric, parameter);
		keyboard = new SafeqInputComponent(parentWindow);
		keyboard.registerButton(button);
		keyboard.registerOutputComponent(label);
		keyboard.setTitle(new Text(parameter.getLabel()));
		keyboard.setInputFullText(parameter.getValueItem().getLabel(), false);
	}

	public void setOKListener(final ActionListener actionListener) {
		if (actionListener != null) {
			keyboard.setOKListener(actionListener);
		}
	}

	public void setCancelListener(final ActionListener actionListener) {
		if (actionListener != null) {
			keyboard.setCancelListener(actionListener);
		}
	}

	public String getInputFullText() {
		return keyboard.getInputFullText();
	}
}
