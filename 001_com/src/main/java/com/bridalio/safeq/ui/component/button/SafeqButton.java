/*
 * Button contract on top of SafeqComponent: action listeners, a two-state look switched by normal,
 * reverse, toggle or setSelected (each with an immediately flag), the matching isSelected query,
 * and a click-able setting.
 */
package com.bridalio.safeq.ui.component.button;

import com.bridalio.safeq.ui.component.SafeqComponent;

import jp.co.ricoh.dsdk.panel.event.ActionListener;

public interface SafeqButton extends SafeqComponent
{
	public void addActionListener(ActionListener actionListener);

	public void normal(boolean immediately);

	public void reverse(boolean immediately);

	public void toggle(boolean immediately);

	public void setSelected(boolean selected, boolean immediately);

	public boolean isSelected();

	public void setClickAble(boolean clickAble);
}
