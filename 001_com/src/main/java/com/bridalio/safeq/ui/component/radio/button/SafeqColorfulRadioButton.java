/*
 * Colorful button whose only addition is a short index that starts at 0 until the group sets it.
 * Both constructors pass straight to the parent, and getIndex and setIndex fulfil the radio button
 * contract.
 */
package com.bridalio.safeq.ui.component.radio.button;

import com.bridalio.safeq.ui.component.button.SafeqColorfulButton;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * Colorful button that carries its index in a radio group.
 */
public class SafeqColorfulRadioButton extends SafeqColorfulButton implements SafeqRadioButton
{
	private static final long serialVersionUID = 1L;

	private short index = 0;

	public SafeqColorfulRadioButton(Window rootWindow)
	{
		super(rootWindow);
	}

	public SafeqColorfulRadioButton(Window rootWindow, Text text)
	{
		super(rootWindow, text);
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
