/*
 * Loads an image from the classpath, resolving the path relative to the given object's class; a
 * load that fails with ImageIconAppendException is logged and yields null.
 */
package com.bridalio.safeq.ui.component.icon;

import eu.bridalio.logger.Logger;

import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.ImageIconAppendException;

public class ImageLoader {

    public static ImageIcon loadImage(String path, Object obj) {
        try {
            return new ImageIcon(obj.getClass().getResource(path));
        } catch (ImageIconAppendException ex) {
            Logger.writeMessage("class=ImageLoader: Loading image " + path + " failed", "SRETXlet", Logger.ERROR, ex);
            return null;
        }

    }

}
