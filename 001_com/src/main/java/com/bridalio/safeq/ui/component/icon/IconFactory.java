/*
 * Loads panel icons from classpath images and keeps them in one static map keyed by icon name, so
 * each image is loaded once and then shared. The resolution folder is picked once, in the static
 * initializer, from the panel's screen type; getIcon reads from that folder, while getSharedIcon
 * reads from the base folder. initialize starts a low-priority LoadImagesTask that fills the map
 * in the background through these same getters. release stops that thread and empties the map.
 */
package com.bridalio.safeq.ui.component.icon;

import com.bridalio.safeq.ui.DevicePanelInfo;

import eu.bridalio.Application;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.HashMap;

import jp.co.ricoh.dsdk.panel.ImageIcon;

public class IconFactory {

    private final static Log log = LoggerFactory.getLogger("IconFactory");

    private static Thread cacheIconThread;
    private final static String BASE_ICON_PATH = "/images/";

    //path where are icons loaded from according to resolution
    private final static String ICON_PATH;
    /**
     * Shared and resolution icons use the same bare-name keys, so whichever getter caches a name
     * first decides the image that both getters return for it.
     */
    private static HashMap repository = new HashMap();

    static {
        String iconPath = BASE_ICON_PATH;
        int screenType = DevicePanelInfo.getInstance().getScreenType();
        // screen types: 2 = UWVGA, 3 = WVGA, 4 = HWVGA, 5 = SWVGA
        switch (screenType) {
            case DevicePanelInfo.SCREEN_UWVGA:
                iconPath += "uwvga";
                break;
            case DevicePanelInfo.SCREEN_WVGA:
                iconPath += "wvga";
                break;
            case DevicePanelInfo.SCREEN_HVGA:
                iconPath += "hwvga";
                break;
            case DevicePanelInfo.SCREEN_SVGA:
                iconPath += "swvga";
                break;
            default:
                // An unknown type is only logged; no resolution folder is appended and the class
                // still initializes.
                log.error("class=IconFactory: IconFactory requested for unknown screen type!");
        }
        iconPath += "/";
        ICON_PATH = iconPath;
    }

    public static ImageIcon getIcon(String iconName) {
        ImageIcon image = getFromRepository(iconName);
        // A failed load stores null under the name; containsKey then matches but the value is
        // null, so the next call for that name tries to load it again.
        if (image == null) {
            image = ImageLoader.loadImage(ICON_PATH + iconName, Application.getInstance());
            addToRepository(iconName, image);
        }
        return image;
    }

    public static ImageIcon getSharedIcon(String iconName) {
        ImageIcon image = getFromRepository(iconName);
        if (image == null) {
            image = ImageLoader.loadImage(BASE_ICON_PATH + iconName, Application.getInstance());
            addToRepository(iconName, image);
        }
        return image;
    }

    /**
     * Initializes the IconFactory by starting caching thread. Stops an existing caching thread if any.
     */
    public static void initialize() {
        releaseCache();
        startCaching();
    }

    /**
     * Releases all cached ImageIcons as well as stop caching thread if running.
     */
    public static void release() {
        releaseCache();
        // Clearing locks on the class, the same monitor used by the synchronized map helpers.
        synchronized (IconFactory.class) {
            repository.clear();
        }
    }

    private static synchronized void addToRepository(String iconName, ImageIcon image) {
        repository.put(iconName, image);
    }

    private static synchronized ImageIcon getFromRepository(String iconName) {
        ImageIcon result = null;
        if (repository.containsKey(iconName)) {
            result = (ImageIcon) repository.get(iconName);
        }
        return result;
    }

    private static void startCaching() {
        cacheIconThread = new Thread(new LoadImagesTask());
        cacheIconThread.setPriority(Thread.MIN_PRIORITY);
        cacheIconThread.start();
    }

    private static void releaseCache() {
        if (cacheIconThread != null) {
            cacheIconThread.interrupt();
            cacheIconThread = null;
        }
    }
}
