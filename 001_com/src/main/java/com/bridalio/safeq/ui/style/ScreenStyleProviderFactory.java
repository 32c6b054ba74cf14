/*
 * Picks one screen style provider for the whole program from the device panel's screen type. The
 * choice is made once, when this class is first initialized, and every caller then gets the same
 * instance. UWVGA and WVGA screens each get their own provider. Any other screen type logs an
 * error and leaves the provider null, so callers of getStyleProvider must handle null.
 */
package com.bridalio.safeq.ui.style;

import com.bridalio.safeq.ui.DevicePanelInfo;
import com.bridalio.safeq.ui.style.providers.ScreenStyleProvider;
import com.bridalio.safeq.ui.style.providers.UWVGAScreenStyleProvider;
import com.bridalio.safeq.ui.style.providers.WVGAScreenStyleProvider;

import eu.bridalio.logger.Logger;

public class ScreenStyleProviderFactory {

	/**
	 * Assigned only by the static block below and never changed afterwards.
	 */
	private static ScreenStyleProvider styleProvider;

	private static final String SUBSYS = "SRETXlet";
	private static final String className = "class=ScreenStyleFactory: ";

	static {
		int panelSizeType = DevicePanelInfo.getInstance().getScreenType();
		
		switch (panelSizeType) {
		case DevicePanelInfo.SCREEN_UWVGA:
			Logger.writeMessage(
					"class=ScreenStyleFactory: Screen style provider initialized with: UWVGAScreenStyleProvider", SUBSYS,
					Logger.DEBUG);
			styleProvider = new UWVGAScreenStyleProvider();
			break;
		case DevicePanelInfo.SCREEN_WVGA:
			Logger.writeMessage(
					"class=ScreenStyleFactory: Screen style provider initialized with: WVGAScreenStyleProvider", SUBSYS,
					Logger.DEBUG);
			styleProvider = new WVGAScreenStyleProvider();
			break;

		default:
			Logger.writeMessage("class=ScreenStyleFactory: Screen style provider initialized with: null", SUBSYS, Logger.ERROR);
			styleProvider = null;
			break;
		}
	}

	/**
	 * Returns the instance picked at class initialization; this is null when the screen type was
	 * neither UWVGA nor WVGA.
	 */
	public static ScreenStyleProvider getStyleProvider() {
		return styleProvider;
	}
}
