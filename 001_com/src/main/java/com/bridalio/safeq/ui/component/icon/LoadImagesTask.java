/*
 * Background job started by IconFactory that warms the icon cache by requesting every listed icon
 * once. It loads the shared icons first, then the common resolution icons, then the UWVGA-only
 * list when the panel reports that screen type.
 */
package com.bridalio.safeq.ui.component.icon;

import com.bridalio.safeq.ui.DevicePanelInfo;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

public class LoadImagesTask implements Runnable {

    private final Log log = LoggerFactory.getLogger("IconCache");

    @Override
    public void run() {
        try {
            log.info("Started image caching");
            cacheSharedIcons();
            cacheCommonIcons();
            // screen type 2 = UWVGA
            if (DevicePanelInfo.getInstance().getScreenType() == DevicePanelInfo.SCREEN_UWVGA) {
                cacheUwvgaIcons();
            }
            log.info("Caching images finished");
        } catch (InterruptedException e) {
            log.info("Image caching was interrupted.");
            // we were interrupted. Cancel caching.
            Thread.currentThread().interrupt();
        }
    }

    private void cacheSharedIcons() throws InterruptedException {
        log.debug("Caching shared icons...");
        String[] sharedIcons = IconName.ICONS_TO_CACHE_SHARED;
        for (int i = 0; i < sharedIcons.length; i++) {
            // getSharedIcon reads from the base folder, unlike the getIcon calls below, which use
            // the resolution folder.
            IconFactory.getSharedIcon(sharedIcons[i]);
            // Sleeping zero milliseconds yields between icons and throws InterruptedException if
            // IconFactory has interrupted this thread, which ends caching before the next icon is
            // loaded.
            Thread.sleep(0);
        }
    }

    private void cacheCommonIcons() throws InterruptedException {
        log.debug("Caching common icons...");
        String[] commonIcons = IconName.ICONS_TO_CACHE_COMMON;
        for (int i = 0; i < commonIcons.length; i++) {
            IconFactory.getIcon(commonIcons[i]);
            Thread.sleep(0);
        }
    }

    private void cacheUwvgaIcons() throws InterruptedException {
        log.debug("Caching UWVGA icons...");
        String[] smallIcons = IconName.ICONS_TO_CACHE_UWVGA;
        for (int i = 0; i < smallIcons.length; i++) {
            IconFactory.getIcon(smallIcons[i]);
            Thread.sleep(0);
        }
    }

}
