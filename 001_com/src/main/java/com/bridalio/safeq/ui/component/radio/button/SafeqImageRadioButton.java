/*
 * Image button that adds the short index the radio button contract needs. The index starts at 0
 * and changes only through setIndex, while both constructors hand their icons to the parent
 * unchanged.
 */
package com.bridalio.safeq.ui.component.radio.button;

import com.bridalio.safeq.ui.component.button.SafeqImageButton;
import com.bridalio.safeq.ui.dimension.Metric;

import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * Image button that carries its index in a radio group.
 */
public class SafeqImageRadioButton extends SafeqImageButton implements SafeqRadioButton
{
	private static final long serialVersionUID = 1L;

	private short index = 0;

	public SafeqImageRadioButton(Window parentWindow, Metric metric, ImageIcon normal, ImageIcon selected)
	{
		super(parentWindow, metric, normal, selected);
	}

	/**
	 * Takes a separate icon for the disabled state, which the other constructor does not pass.
	 */
	public SafeqImageRadioButton(Window parentWindow, Metric metric, ImageIcon normalIcon, ImageIcon selectedIcon,
			ImageIcon disabledIcon)
	{
		super(parentWindow, metric, normalIcon, selectedIcon, disabledIcon);
	}

	public short getIndex()
	{
		return index;
	}

	public void setIndex(short index)
	{
		this.index = index;
	}
}
