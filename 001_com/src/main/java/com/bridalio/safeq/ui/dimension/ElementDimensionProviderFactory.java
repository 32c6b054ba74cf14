/*
 * Chooses a dimension provider once, in the static initializer, from the device panel's screen
 * type, and lets a user session put its own provider in front of it. getElementDimensionProvider
 * returns the session provider while one is set and the device-wide provider otherwise.
 * initUserSessionDimensionProvider builds a session provider of the same kind as the device one,
 * and destroyUserSessionDimensionProvider drops it again.
 */
package com.bridalio.safeq.ui.dimension;

import com.bridalio.safeq.ui.DevicePanelInfo;
import com.bridalio.safeq.ui.dimension.providers.ElementDimensionProvider;
import com.bridalio.safeq.ui.dimension.providers.UWVGAElementDimensionProvider;
import com.bridalio.safeq.ui.dimension.providers.WVGAElementDimensionProvider;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

public class ElementDimensionProviderFactory {
	
	private static final Log log = LoggerFactory.getLogger("SRETXlet");
	
	private static ElementDimensionProvider dimensionProvider;
	
	static {
		// For an unknown screen type, dimensionProvider stays null, so the getter returns null and
		// initUserSessionDimensionProvider sets nothing.
		switch(DevicePanelInfo.getInstance().getScreenType()) {
		case DevicePanelInfo.SCREEN_UWVGA:					
			log.debug("class=ElementProviderFactory: Element provider initialized with: UWVGAElementStorage");					
			dimensionProvider = new UWVGAElementDimensionProvider();
			break;
		case DevicePanelInfo.SCREEN_WVGA:					
			log.debug("class=ElementProviderFactory: Element provider initialized with: WVGAElementStorage");					
			dimensionProvider = new WVGAElementDimensionProvider();				
			break;
		default:
			log.debug("class=ElementProviderFactory: Element provider initialized with: null.  Unknown screen type.");
			dimensionProvider = null;
			break;
		}
		
		// Assigning session before its textual declaration is legal Java, and that declaration has
		// no initializer, so the value is not reset afterwards.
		session = null;
	}
	
	public static ElementDimensionProvider getElementDimensionProvider() {
		return (session != null? session : dimensionProvider);
	}
	
	/* 
	 * Provider for the current user session; while set, it takes
	 * precedence over the device-wide provider.
	 */
	private static ElementDimensionProvider session;
	
	/**
	 * A UWVGA session uses the no-argument constructor, while a WVGA session passes true. If
	 * neither type matches, any existing session is left unchanged.
	 */
	public static void initUserSessionDimensionProvider() {
		if (dimensionProvider instanceof UWVGAElementDimensionProvider) {
			session = new UWVGAElementDimensionProvider();
		} else if(dimensionProvider instanceof WVGAElementDimensionProvider) {
			session = new WVGAElementDimensionProvider(true);
		}
	}
	
	/**
	 * Once cleared, the getter falls back to the device-wide provider chosen at class load.
	 */
	public static void destroyUserSessionDimensionProvider() {
		session = null;
	}
}
