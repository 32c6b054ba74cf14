/*
 * Composite button that lays a blank SafeqDefaultButton and a SafeqLabelArea over the same bounds:
 * the inner button delivers the action events, and the label shows the text and the selected
 * state. Selection lives only in the label's attribute type, where INVERSE or INV_GRAY mean
 * selected, so enable and disable switch to gray while keeping it. Each constructor registers this
 * object on the inner button, so a press reaches onButtonSelected and toggles the label. setMetric
 * must run before setPosition or paint work, since metric starts null.
 */
package com.bridalio.safeq.ui.component.button;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.component.label.SafeqLabelArea;
import com.bridalio.safeq.ui.dimension.Metric;

import java.io.Serializable;

import jp.co.ricoh.dsdk.panel.AttributeColor;
import jp.co.ricoh.dsdk.panel.AttributeType;
import jp.co.ricoh.dsdk.panel.Font;
import jp.co.ricoh.dsdk.panel.LabelArea;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

public class SafeqColorfulButton implements SafeqButton, SafeqComponent, ActionListener, Serializable
{

	private static final long serialVersionUID = -1280279819118698995L;
	private SafeqLabelArea label;
	private SafeqDefaultButton button;
	private Metric metric;
	/**
	 * When true, a press flips the label and flips it back after a short pause instead of latching
	 * the selection.
	 */
	private boolean clickAble = false;

	public SafeqColorfulButton(Window rootWindow)
	{
		label = new SafeqLabelArea(rootWindow);
		button = new SafeqDefaultButton(rootWindow);
		// Lets onButtonSelected react to presses; listeners passed to addActionListener go onto
		// the same inner button.
		button.addActionListener(this);
	}

	public SafeqColorfulButton(Window rootWindow, String text)
	{
		label = new SafeqLabelArea(rootWindow, text);
		button = new SafeqDefaultButton(rootWindow);
		button.addActionListener(this);
	}

	public SafeqColorfulButton(Window rootWindow, Text text)
	{
		label = new SafeqLabelArea(rootWindow, text);
		button = new SafeqDefaultButton(rootWindow);
		button.addActionListener(this);
	}

	@Override
	public void addActionListener(ActionListener actionListener)
	{
		button.addActionListener(actionListener);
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
	public void enable()
	{
		// disable hides the inner button, so it is shown again here; the label keeps its selection
		// by choosing INVERSE over NONE.
		button.setVisible(true, true);
		AttributeType labelAttributeType = isReverse() ? AttributeType.INVERSE : AttributeType.NONE;
		label.setAttributeType(labelAttributeType);
		label.repaint();
	}

	@Override
	public void disable()
	{
		button.setVisible(false, true);
		// The gray variant follows the current selection, e.g. INVERSE becomes INV_GRAY, so
		// isReverse still reports the label as selected.
		AttributeType labelAttributeType = isReverse() ? AttributeType.INV_GRAY : AttributeType.GRAY;
		label.setAttributeType(labelAttributeType);
		label.repaint();
	}

	public void setGrayBackground()
	{
		button.setVisible(true, true);
		// Unlike disable, the button stays visible and the label turns GRAY whatever its
		// selection, so isSelected then returns false.
		AttributeType labelAttributeType = AttributeType.GRAY;
		label.setAttributeType(labelAttributeType);
		label.repaint();
	}

	@Override
	public void paintComponent()
	{
		button.repaint();
		label.repaint();
	}

	@Override
	public void addToParent()
	{
		button.addToParent();
		label.addToParent();
	}

	@Override
	public void removeFromParent()
	{
		button.removeFromParent();
		label.removeFromParent();
	}

	@Override
	public void setVisible(boolean visible, boolean immediately)
	{
		button.setVisible(visible, immediately);
		label.setVisible(visible, immediately);
	}

	@Override
	public void setPosition(int posX, int posY)
	{
		// Mutates the metric object in place; if setMetric was never called, metric is null and
		// this throws NullPointerException.
		metric.setPosX(posX);
		metric.setPosY(posY);
		applyCurrentMetric();
	}

	@Override
	public void normal(boolean immediately)
	{
		label.setAttributeType(AttributeType.NONE);
		if (immediately) {
			label.repaint();
		}
	}

	@Override
	public void reverse(boolean immediately)
	{
		label.setAttributeType(AttributeType.INVERSE);
		if (immediately) {
			label.repaint();
		}
	}

	@Override
	public void toggle(boolean immediately)
	{
		// INV_GRAY counts as reversed, so toggling a disabled, selected label sets NONE and drops
		// the gray look.
		if (isReverse()) {
			label.setAttributeType(AttributeType.NONE);
		} else {
			label.setAttributeType(AttributeType.INVERSE);
		}
		if (immediately) {
			label.repaint();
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
	public void actionPerformed(ActionEvent actionEvent)
	{
		onButtonSelected();

	}

	public void setFont(Font font)
	{
		label.setFont(font);
	}

	public void setAttributeColor(AttributeColor attColor)
	{
		label.setAttributeColor(attColor);
	}

	/**
	 * Overriding can implement different behavior on button
	 */
	protected void onButtonSelected()
	{
		// With clickAble, the second toggle undoes the first after 50 ms on the thread delivering
		// the event; an interrupt skips the toggle back and leaves the label flipped.
		toggle(true);
		if (clickAble) {
			try {
				// show the pressed state briefly, then toggle back
				Thread.sleep(50);
				toggle(true);
			} catch (InterruptedException e) {
			}
		}
	}

	private boolean isReverse()
	{
		AttributeType type = label.getAttributeType();
		// Both the normal and the gray inverse count as selected, so the selection survives
		// disable and enable.
		return type == AttributeType.INVERSE || type == AttributeType.INV_GRAY;
	}

	private void applyCurrentMetric()
	{
		// The inner button gets its bounds directly rather than through its setMetric, so its own
		// metric field stays unset.
		button.setBounds(metric.getPosX(), metric.getPosY(), metric.getWidth(), metric.getHeight());
		label.setBounds(metric.getPosX(), metric.getPosY(), metric.getWidth(), metric.getHeight());
	}

	public LabelArea getLabel()
	{
		return label;
	}

	public SafeqDefaultButton getButton()
	{
		return button;
	}

	public void setLabel(SafeqLabelArea label)
	{
		// Only swaps the reference: the new label isn't added to the window or given the current
		// bounds.
		this.label = label;
	}

	public void setButton(SafeqDefaultButton button)
	{
		// This object isn't registered on the new button, so its presses won't toggle the label.
		this.button = button;
	}

	@Override
	public void setClickAble(boolean clickAble)
	{
		this.clickAble = clickAble;
	}
}
