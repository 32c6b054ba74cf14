/*
 * Picks the ScreenProvider once, when the class is loaded, from the panel's screen type, and hands
 * out that one instance through a static getter; a WVGA or UWVGA panel gets its matching factory.
 */
package com.bridalio.safeq.ui.screen;

import com.bridalio.safeq.ui.DevicePanelInfo;
import com.bridalio.safeq.ui.screen.uwvga.UWVGAScreenFactory;
import com.bridalio.safeq.ui.screen.wvga.WVGAScreenFactory;

import eu.bridalio.logger.Logger;

public class ScreenFactory {

	private static ScreenProvider screenFactory;
	private static final String subsys = "SRETXlet";
	private static final String className = "class=ScreenFactory: ";

	static {
		switch (DevicePanelInfo.getInstance().getScreenType()) {
			case DevicePanelInfo.SCREEN_WVGA:
				Logger.writeMessage(className + "Screen factory initialized with: WVGAScreenFactory",
						subsys, Logger.DEBUG);
				screenFactory = new WVGAScreenFactory();
				break;
			case DevicePanelInfo.SCREEN_UWVGA:
				Logger.writeMessage(className + "Screen factory initialized with: UWVGAScreenFactory",
						subsys, Logger.DEBUG);
				screenFactory = new UWVGAScreenFactory();
				break;
			case DevicePanelInfo.SCREEN_UNKNOWN:
				Logger.writeMessage(className + "Screen factory initialized with: null. Unknown screen type!",
						subsys, Logger.ERROR);
				screenFactory = null;
				break;
			// Any other screen type leaves screenFactory null without logging.
			default:
				break;
		}
	}

	/**
	 * Returns the same instance on every call; it is null for an unknown or unmatched screen type,
	 * so callers must check.
	 */
	public static ScreenProvider getScreenFactory() {
		return screenFactory;
	}

}
