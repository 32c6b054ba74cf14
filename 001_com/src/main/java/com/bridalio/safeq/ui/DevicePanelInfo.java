/*
 * Eager singleton that reads the panel size system property once, while the class is initialised,
 * and maps it case-insensitively to one of the SCREEN_ constants. getScreenType returns that
 * cached value.
 */
package com.bridalio.safeq.ui;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

/**
 * Acquire and hold screen resolution
 */
public class DevicePanelInfo
{

	/**
	 * Created when the class is initialised, so the property must already be set by then; later
	 * changes to it are never seen.
	 */
	private static final DevicePanelInfo instance = new DevicePanelInfo();
	public static final int SCREEN_UNKNOWN = 1;
	public static final int SCREEN_UWVGA = 2;
	public static final int SCREEN_WVGA = 3;
	public static final int SCREEN_HVGA = 4;
	public static final int SCREEN_SVGA = 5;
	/**
	 * Instance field initializers run before the constructor body, so log is already set when
	 * initScreenType uses it.
	 */
	private final Log log = LoggerFactory.getLogger("SRETXlet");
	
	private int screenType;
	
	public static DevicePanelInfo getInstance()
	{
		return instance;
	}
	
	private DevicePanelInfo()
	{
		initScreenType();
	}

    private void initScreenType()
    {
	    this.screenType = SCREEN_UNKNOWN;
	    
	    // A missing property yields null, and equalsIgnoreCase(null) is false, so that case falls
	    // through to SCREEN_UNKNOWN, logged at debug level rather than trace.
	    String resolutionString =System.getProperty("dsdk.panel.panelsize");
	    
	    if ("UWVGA".equalsIgnoreCase(resolutionString))
	    {
	    	this.screenType = SCREEN_UWVGA;
	    	this.log.trace("class=DevicePanelInfo: Current screen type: uWVGA");
	    } 
	    else if ("WVGA".equalsIgnoreCase(resolutionString))
	    {
	    	this.screenType = SCREEN_WVGA; 
	    	this.log.trace("class=DevicePanelInfo: Current screen type: WVGA");
	    }
	    else if ("HVGA".equalsIgnoreCase(resolutionString))
	    {
	    	this.screenType = SCREEN_HVGA;
	    	this.log.trace("class=DevicePanelInfo: Current screen type: HVGA");
	    }
	    else if ("SVGA".equalsIgnoreCase(resolutionString))
	    {
	    	this.screenType = SCREEN_SVGA;
	    	this.log.trace("class=DevicePanelInfo: Current screen type: SVGA");
	    } else {
	    	this.log.debug("class=DevicePanelInfo: Current screen type: UNKNOWN");
	    }
	    
    }

	/**
     * Return screen type.
     * 
     * @return One of the following constants: SCREEN_UNKNOWN, SCREEN_UWVGA, SCREEN_WVGA, SCREEN_HVGA, SCREEN_SVGA
     */
    public int getScreenType()
    {
    	return this.screenType;
    }

	
}
