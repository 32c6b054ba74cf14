package com.bridalio.safeq.ui.dialog;

import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import eu.bridalio.utils.StringUtils;

import jp.co.ricoh.dsdk.panel.Window;

/**
 * Base of the dialogs shown over a screen. DialogManager creates the elements, fills the layout
 * and shows the dialog, in that order, and later removes it from its owner and disposes it.
 */
public abstract class AbstractDialog extends Window {

	private static final long serialVersionUID = 1L;

	protected final TerminalListenerFactory listeners;

	/**
	 * The dialog gets the dialog metric, centred on the screen.
	 */
	public AbstractDialog(Window owner, TerminalListenerFactory listeners) {
		super(owner);
		this.listeners = listeners;
		Metric metric = ElementDimensionProviderFactory.getElementDimensionProvider().getDialogMetric();
		this.setBounds(metric.getPosX(), metric.getPosY(), metric.getWidth(), metric.getHeight());
	}

	/**
	 * Creates the components of the dialog.
	 */
	public abstract void createElements();

	/**
	 * Adds the created components to the dialog and paints them.
	 */
	public abstract void fillLayout();

	/**
	 * This is used in the memory log messages when showing and disposing dialogs.
	 */
	public String toString() {
		return StringUtils.getClassName(this);
	}
}
