package com.bridalio.safeq.ui.component.radio.button;

import com.bridalio.safeq.ui.component.button.SafeqButton;

/**
 * A button of a radio group. The index is its position in the group, set by the group, so a
 * selection event can be matched against it.
 */
public interface SafeqRadioButton extends SafeqButton
{
	public short getIndex();

	public void setIndex(short index);
}
