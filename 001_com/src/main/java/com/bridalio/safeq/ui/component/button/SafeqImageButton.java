/*
 * Image button that shows its normal, selected or disabled state by painting ImageIcons onto the
 * parent window at the metric position, while a blank SafeqDefaultButton sharing the same Metric
 * receives presses. The selected, disabled and addedToParent flags decide which icon is drawn;
 * setSelected and enable paint only after addToParent, and paintComponent redraws whatever the
 * flags select. Presses reach onButtonSelected through this object's own listener, which flips the
 * selection, or flips it twice when clickAble is set. Any icon may be null, and then that state
 * paints nothing new.
 */
package com.bridalio.safeq.ui.component.button;

import com.bridalio.safeq.ui.component.SafeqComponent;
import com.bridalio.safeq.ui.dimension.Metric;

import java.io.Serializable;

import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.Window;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;

/**
 * Button which uses images
 * 
 */
public class SafeqImageButton implements SafeqButton, SafeqComponent, ActionListener, Serializable
{

	private static final long serialVersionUID = -4047224648697530493L;
	private final Window parentWindow;
	private final ImageIcon normalIcon;
	private final ImageIcon selectedIcon;
	/**
	 * When null, disable only hides the inner button, and paintComponent draws the normal or
	 * selected icon instead.
	 */
	private final ImageIcon disabledIcon;
	private final SafeqDefaultButton button;
	private Metric metric;
	private boolean selected = false;
	private boolean clickAble = false;
	private boolean disabled = false;
	/**
	 * Set by addToParent and cleared by removeFromParent; enable, setSelected and paintDisabled
	 * skip icon painting while it is false.
	 */
	private boolean addedToParent = false;

	public SafeqImageButton(Window parentWindow, Metric metric, ImageIcon normalIcon)
	{
		// The shorter constructors chain here with null for the icons they lack.
		this(parentWindow, metric, normalIcon, null);
	}

	public SafeqImageButton(Window parentWindow, Metric metric, ImageIcon normal, ImageIcon selected)
	{
		this(parentWindow, metric, normal, selected, null);
	}

	public SafeqImageButton(Window parentWindow, Metric metric, ImageIcon normalIcon, ImageIcon selectedIcon,
			ImageIcon disabledIcon)
	{
		this.parentWindow = parentWindow;
		this.selectedIcon = selectedIcon;
		this.normalIcon = normalIcon;
		this.disabledIcon = disabledIcon;
		this.metric = metric;
		button = new SafeqDefaultButton(parentWindow);
		button.addActionListener(this);

		// Places the icons and the inner button right away, so the metric passed in must not be
		// null.
		applyCurrentMetric();
	}

	@Override
	public void addActionListener(ActionListener actionListener)
	{
		// A null listener is ignored rather than handed to the inner button.
		if (actionListener != null) {
			button.addActionListener(actionListener);
		}

	}

	@Override
	public Metric getMetric()
	{
		return this.metric;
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
		// Early return makes repeated calls no-ops; the button is shown at once, but icons are
		// painted only once it has been added.
		if (!disabled) {
			return;
		}
		disabled = false;
		button.setVisible(true, true);
		if (addedToParent) {
			if (selected) {
				reverse(true);
			} else {
				normal(true);
			}
			if (disabledIcon != null) {
				disabledIcon.removeIcon(parentWindow);
			}
		}
	}

	@Override
	public void disable()
	{
		if (disabled) {
			return;
		}
		disabled = true;
		// The flag is set before painting, so later setSelected calls only record the value until
		// enable.
		button.setVisible(false, true);

		paintDisabled(true);
	}

	private void paintDisabled(boolean immediately)
	{
		if (addedToParent && disabledIcon != null) {
			disabledIcon.paintIcon(parentWindow, metric.getPosX(), metric.getPosY());
			if (immediately) {
				disabledIcon.repaintIcon(parentWindow);
			}
			// Only the current state's icon is removed, e.g. when selected, selectedIcon goes and
			// normalIcon is left as it was.
			if (!selected && normalIcon != null) {
				normalIcon.removeIcon(parentWindow);
			}
			if (selected && selectedIcon != null) {
				selectedIcon.removeIcon(parentWindow);
			}
		}
	}

	@Override
	public void paintComponent()
	{
		// With a null disabledIcon, a disabled button falls through and redraws its normal or
		// selected icon.
		if (disabled && disabledIcon != null) {
			paintDisabled(true);
		} else if (selected) {
			reverse(true);
		} else {
			normal(true);
		}
	}

	@Override
	public void addToParent()
	{
		button.addToParent();
		addedToParent = true;
	}

	@Override
	public void removeFromParent()
	{
		// Removes the button from the window directly and clears all three icons, since which one
		// is drawn depends on state.
		parentWindow.remove(button);
		if (normalIcon != null) {
			normalIcon.removeIcon(parentWindow);
		}
		if (selectedIcon != null) {
			selectedIcon.removeIcon(parentWindow);
		}
		if (disabledIcon != null) {
			disabledIcon.removeIcon(parentWindow);
		}
		addedToParent = false;
	}

	@Override
	public void setPosition(int posX, int posY)
	{
		metric.setPosX(posX);
		metric.setPosY(posY);
		applyCurrentMetric();
	}

	@Override
	public void setVisible(boolean visible, boolean immediately)
	{
		// Also sets the button's enabled state; icons follow only selected, so showing a disabled
		// button paints its normal or selected icon.
		button.setVisible(visible);
		button.setEnabled(visible);
		if (!visible) {
			if (!selected && normalIcon != null) {
				normalIcon.removeIcon(parentWindow);
			} else if (selected && selectedIcon != null) {
				selectedIcon.removeIcon(parentWindow);
			}
		} else {
			if (!selected && normalIcon != null) {
				normalIcon.paintIcon(parentWindow, metric.getPosX(), metric.getPosY());
			} else if (selected && selectedIcon != null) {
				selectedIcon.paintIcon(parentWindow, metric.getPosX(), metric.getPosY());
			}
		}
		if (immediately) {
			// Repaints the whole window, whereas the other paint paths repaint only one icon.
			parentWindow.repaint();
		}
	}

	@Override
	public void reverse(boolean immediately)
	{
		// With no selected icon, reverse draws nothing and leaves the normal icon showing.
		if (selectedIcon != null) {
			selectedIcon.paintIcon(parentWindow, metric.getPosX(), metric.getPosY());
			if (immediately) {
				selectedIcon.repaintIcon(parentWindow);
			}
			if (normalIcon != null) {
				normalIcon.removeIcon(parentWindow);
			}
		}
	}

	@Override
	public void normal(boolean immediately)
	{
		if (normalIcon != null) {
			normalIcon.paintIcon(parentWindow, metric.getPosX(), metric.getPosY());
			if (immediately) {
				normalIcon.repaintIcon(parentWindow);
			}
		}
		// The selected icon is removed even when normalIcon is null.
		if (selectedIcon != null) {
			selectedIcon.removeIcon(parentWindow);
		}
	}

	@Override
	public void toggle(boolean immediately)
	{
		// Uses the stored flag, not an attribute type, so toggling works without any painting.
		setSelected(!selected, immediately);
	}

	@Override
	public void setSelected(boolean selected, boolean immediately)
	{
		// The flag is stored even while disabled or not yet added, so enable or paintComponent
		// later shows the matching icon.
		this.selected = selected;
		// paint only when enabled and added to the parent window
		if (!disabled && addedToParent) {
			if (selected) {
				reverse(immediately);
			} else {
				normal(immediately);
			}
		}
	}

	@Override
	public boolean isSelected()
	{
		return selected;
	}

	@Override
	public void setClickAble(boolean clickAble)
	{
		this.clickAble = clickAble;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent)
	{
		onButtonSelected();
	}

	/**
	 * Overriding can implement different behavior on button
	 */
	protected void onButtonSelected()
	{
		toggle(true);
		// There is no pause between the two toggles, so the selected icon is painted and at once
		// replaced, leaving the selection unchanged.
		if (clickAble) {
			toggle(true);
		}
	}

	private void applyCurrentMetric()
	{
		// Only icon coordinates change here; the icon already painted isn't redrawn, and the inner
		// button gets the same Metric object.
		if (selectedIcon != null) {
			selectedIcon.setX(metric.getPosX());
			selectedIcon.setY(metric.getPosY());
		}
		if (normalIcon != null) {
			normalIcon.setX(metric.getPosX());
			normalIcon.setY(metric.getPosY());
		}
		button.setMetric(metric);
	}
}
