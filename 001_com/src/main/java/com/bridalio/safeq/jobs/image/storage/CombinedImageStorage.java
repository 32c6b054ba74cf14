package com.bridalio.safeq.jobs.image.storage;

import eu.bridalio.logger.Logger;

import java.io.File;
import java.io.IOException;

import jp.co.ricoh.dsdk.panel.ImageFormatException;
import jp.co.ricoh.dsdk.panel.ImageIcon;
import jp.co.ricoh.dsdk.panel.ImageIconAppendException;

/**
 * Storage used for storing images (jobs name preview and preview). <p/>
 * Also keeps images in cache and loads them from file system.
 */
public class CombinedImageStorage implements ImageStorage {
    private static final String SUBSYSTEM_ID = "ImageStorage";

    /**
     * This memory cache sits in front of the disk storage. It holds at most 15 icons, while the
     * disk keeps every stored file until clear.
     */
    private final JobImageCache imageCache = new JobImageCache();
    private final FileImageStorage fileStorage;

    public CombinedImageStorage(File homeDir) {
        this.fileStorage = new FileImageStorage(homeDir);
    }

    public CombinedImageStorage(File homeDir, String subDir) {
        this.fileStorage = new FileImageStorage(homeDir, subDir);
    }

    /**
     * Returns image from cache if is present there or loads it from storage dir.
     *
     * @param id identifier of the image.
     * @return the cached image or <code>null</code> if it is not available.
     */
    public ImageIcon getImage(String id) {
        ImageIcon result = null;

        // The memory cache is checked first. A disk hit is copied into it, so repeated lookups
        // skip the file system.
        if (imageCache.contains(id)) {
            result = imageCache.get(id);
        } else if (fileStorage.contains(id)) {
            result = fileStorage.get(id);
            imageCache.put(id, result);
        }

        return result;
    }

    /**
     * Stores the image data on local disc and wraps it in an image icon
     * to enable repeated showing of the image on panel.
     *
     * @param id        the id of an image
     * @param imageData the image data to cache
     * @return stored image (loaded on result) or <code>null</code> if image has not been loaded.
     */
    public ImageIcon storeImage(String id, byte[] imageData) {
        ImageIcon result = null;

        // Data is written only if no file exists for the id. Otherwise the existing file is reused
        // and imageData is ignored.
        if (!fileStorage.contains(id)) {
            try {
                String file = fileStorage.put(id, imageData);
                result = new ImageIcon(file);
                imageCache.put(id, result);
            } catch (IOException e) {
                Logger.writeMessage(new StringBuffer().append("Unable to save image data for job id ")
                        .append(id).toString(), SUBSYSTEM_ID, Logger.ERROR);
            } catch (ImageIconAppendException e) {
                Logger.writeMessage(new StringBuffer().append("Unable to create image data for job id ")
                        .append(id).toString(), SUBSYSTEM_ID, Logger.ERROR);
            } catch (ImageFormatException e) {
                Logger.writeMessage(new StringBuffer().append("Unable to create image data for job id ")
                        .append(id).toString(), SUBSYSTEM_ID, Logger.ERROR);
            }
        } else {
            result = fileStorage.get(id);
            imageCache.put(id, result);
        }

        return result;
    }

    public void clear() {
        this.imageCache.clear();
        this.fileStorage.clear();
    }
}
