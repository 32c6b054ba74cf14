package com.bridalio.safeq.ui.screen.abstractscreen;

import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;
import eu.bridalio.utils.StringUtils;

import jp.co.ricoh.dsdk.panel.HilightDuplicationException;
import jp.co.ricoh.dsdk.panel.Window;

public abstract class AbstractTerminalScreen extends Window {

	private static final long serialVersionUID = 8211632976876378781L;

	/**
	 * This is computed per instance from the runtime class, so each subclass logs under its own
	 * name.
	 */
	protected final String SUBSYSTEM_ID = StringUtils.getClassName(this);
	/**
	 * The logger is transient, so it is not part of the serialized window state.
	 */
	protected final transient Log log = LoggerFactory.getLogger(SUBSYSTEM_ID);
	protected final TerminalListenerFactory listeners;


	public AbstractTerminalScreen(Window owner, TerminalListenerFactory listeners) {
		this(owner, listeners, false);
	}

	/**
	 * Sets top parent window and Listeners.
	 * @param owner - have to be immediatly set.
	 * @param listeners
	 */
	public AbstractTerminalScreen(Window owner, TerminalListenerFactory listeners, boolean isSubScreen) {
		super(owner);

		this.listeners = listeners;
		// This runs after the listeners are assigned, so they are available once construction
		// finishes.
		this.initializeWindow(isSubScreen);
	}	

	/**
	 * Definitions and constructor should be calede in this method
	 */
	public void createCommonElements() {};

	/**
	 * Definitions of subWindows and Containers
	 */
	public void createSpecificElements() {};

	/**
	 * In this method should be subWindow and Containers added to parent Container.
	 */
	public void fillLayout() {};
	
	/**
	 * This is an empty hook called by ScreenManager before the screen is removed from its owner
	 * and disposed.
	 */
	public void cleanup() {};

	
	/**
	 * Sets the bounds of the window; a sub screen gets the sub screen metric and no appearance.
	 * @param sub true if the window is a sub screen
	 */
	private void initializeWindow(boolean sub) {
		Metric metric;
		if (sub){
			metric = ElementDimensionProviderFactory.getElementDimensionProvider().getSubScreenMetric();
			// Sub screens use the sub screen metric and are drawn with no appearance.
			this.setAppearance(Appearance.NONE);
		}else{
			metric = ElementDimensionProviderFactory.getElementDimensionProvider().getScreenMetric();
		}
		this.setMetric(metric);
	}

	/**
	 * Turns on the modal mode. Logs error if a duplication exception was thrown.
	 */
	protected void setWindowModal(){
		try {
			log.trace("Setting window as modal");
			// A duplication exception is logged and not rethrown, so callers continue either way.
			super.setHighlightOn();
		} catch (HilightDuplicationException e) {
			log.error("Unable to set window to modal state", e);
		}
	}

	/**
	 * Turns off the modal mode.
	 */
	protected void unsetWindowModal(){
		log.trace("Un-setting window as modal");
		super.setHighlightOff();
	}


	/**
	 * Sets appropriate bounds to screen
	 */
	public void setMetric(Metric metric){
		this.setBounds(metric.getPosX(), metric.getPosY(), metric.getWidth(), metric.getHeight());
	}

	
	/**
	 * This is used in the memory log messages when showing and disposing screens.
	 */
	public String toString(){
		return StringUtils.getClassName(this);
	}
}
