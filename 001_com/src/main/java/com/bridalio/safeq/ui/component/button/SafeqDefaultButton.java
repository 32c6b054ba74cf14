/*
 * Platform ExtraButton that fulfils the Safeq button and component contracts itself, drawing its
 * own text or icon and firing action events. The selected state is the widget's own attribute
 * type, with INVERSE or INV_GRAY meaning selected, and enable and disable swap to gray variants
 * while keeping it. Each constructor stores the window that addToParent and removeFromParent use.
 * Bounds come from a Metric, which must be given through setMetric before setPosition is called.
 */
package com.bridalio.safeq.ui.component.button;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.SafeqInputable;
import com.bridalio.safeq.ui.dimension.Metric;

import jp.co.ricoh.dsdk.panel.AttributeIcon;
import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.ExtraButton;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public class SafeqDefaultButton extends ExtraButton implements SafeqButton, SafeqComponent, SafeqInputable
{

	private static final long serialVersionUID = 2601696159595591419L;
	/**
	 * Window this button adds itself to and removes itself from; fixed at construction.
	 */
	private final Window parentWindow;

	private Metric metric;

	public SafeqDefaultButton(Window parentWindow)
	{
		// Starts with an empty label; SafeqColorfulButton uses this form and shows its text
		// through a separate label.
		super("");
		this.parentWindow = parentWindow;
	}

	public SafeqDefaultButton(Window parentWindow, Text text)
	{
		super(text);
		this.parentWindow = parentWindow;
	}

	public SafeqDefaultButton(Window parentWindow, Text[] text)
	{
		super(text);
		this.parentWindow = parentWindow;
	}

	public SafeqDefaultButton(Window parentWindow, AttributeIcon att_icon)
	{
		super(att_icon);
		this.parentWindow = parentWindow;
	}

	public SafeqDefaultButton(Window parentWindow, ImageIcon img)
	{
		super(img);
		this.parentWindow = parentWindow;
	}

	public SafeqDefaultButton(Window parentWindow, String text)
	{
		super(text);
		this.parentWindow = parentWindow;
	}

	public SafeqDefaultButton(Window parentWindow, String text, ImageIcon img)
	{
		super(text, img);
		this.parentWindow = parentWindow;
	}

	public SafeqDefaultButton(Window parentWindow, Text text, ImageIcon img)
	{
		super(text, img);
		this.parentWindow = parentWindow;
	}

	@Override
	public Metric getMetric()
	{
		return metric;
	}

	@Override
	public void setMetric(Metric metric)
	{
		this.metric = metric;
		applyCurrentMetric();
	}

	@Override
	public void paintComponent()
	{
		this.repaint();
	}

	@Override
	public void enable()
	{
		super.setEnabled(true);
		// Re-enabling keeps the selection: INV_GRAY becomes INVERSE and GRAY becomes NONE.
		AttributeType type = isReverse() ? AttributeType.INVERSE : AttributeType.NONE;
		super.setAttributeType(type);
		super.repaint();
	}

	@Override
	public void disable()
	{
		super.setEnabled(false);
		// The gray variant follows the current selection, so a later enable can restore it.
		AttributeType type = isReverse() ? AttributeType.INV_GRAY : AttributeType.GRAY;
		super.setAttributeType(type);
		super.repaint();
	}

	@Override
	public void addToParent()
	{
		parentWindow.add(this);
	}

	@Override
	public void removeFromParent()
	{
		parentWindow.remove(this);
	}

	@Override
	public void setVisible(boolean visible, boolean immediately)
	{
		// Calls the inherited one-argument setVisible, not this two-argument override, so there is
		// no recursion.
		this.setVisible(visible);
		if (immediately) {
			this.repaint();
		}
	}

	@Override
	public void setPosition(int posX, int posY)
	{
		// The Metric is changed in place, so any component sharing it, as SafeqImageButton does,
		// sees the new position too.
		metric.setPosX(posX);
		metric.setPosY(posY);
		applyCurrentMetric();

	}

	@Override
	public void toggle(boolean immediately)
	{
		if (isReverse()) {
			setAttributeType(AttributeType.NONE);
		} else {
			setAttributeType(AttributeType.INVERSE);
		}
		if (immediately) {
			this.repaint();
		}
	}

	@Override
	public void normal(boolean immediately)
	{
		setAttributeType(AttributeType.NONE);
		if (immediately) {
			this.repaint();
		}
	}

	@Override
	public void reverse(boolean immediately)
	{
		setAttributeType(AttributeType.INVERSE);
		if (immediately) {
			this.repaint();
		}
	}

	@Override
	public void setSelected(boolean selected, boolean immediately)
	{
		if (selected) {
			reverse(immediately);
		} else {
			normal(immediately);
		}

	}

	@Override
	public boolean isSelected()
	{
		return isReverse();
	}

	@Override
	public void setClickAble(boolean clickAble)
	{
		// Passes clickAble on to the inherited setWink; no flag is kept in this class.
		super.setWink(clickAble);
	}

	public void updateText(String text, boolean immediately)
	{
		// Replaces the label text; without immediately the change appears on the next repaint.
		setLabel(text);
		if (immediately) {
			this.repaint();
		}
	}

	public void updateText(Text text, boolean immediately)
	{
		setLabel(text);
		if (immediately) {
			this.repaint();
		}
	}

	private boolean isReverse()
	{
		AttributeType type = getAttributeType();
		return type == AttributeType.INVERSE || type == AttributeType.INV_GRAY;
	}

	private void applyCurrentMetric()
	{
		// Position is read from the metric itself and size from its dimension.
		this.setBounds(metric.getPosX(), metric.getPosY(), metric.getDimension().getWidth(),
				metric.getDimension().getHeight());

	}

}
