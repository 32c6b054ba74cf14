package com.bridalio.safeq.jobs.image.storage;

import jp.co.ricoh.dsdk.panel.ImageIcon;

/**
 * General interface for storage of job images.
 */
public interface ImageStorage {

    /**
     * Returns image with specified id from storage.
     *
     * @param id identifier of the image.
     * @return the image or <code>null</code> if it is not available.
     */
    ImageIcon getImage(String id);

    /**
     * Stores specified image data to storage.
     *
     * @param id        the id of an image
     * @param imageData the image data to cache
     * @return stored image (loaded on result) or <code>null</code> if image has not been loaded.
     */
    ImageIcon storeImage(String id, byte[] imageData);

    /**
     * Clear the storage to remove all images.
     */
    void clear();
}
