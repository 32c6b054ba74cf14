package com.bridalio.safeq.jobs.image.storage;

import java.util.HashMap;

import jp.co.ricoh.dsdk.panel.ImageIcon;

/**
 * Simple cache used to retain image of a job name on device. <p/>
 * It holds at most 15 job images.
 */
public class JobImageCache {

    private static final int MAX_CACHE_SIZE = 15;

    private HashMap cache = new HashMap();

    public synchronized void put(String id, ImageIcon imageIcon) {
        // Null icons and ids already present are ignored, so a put never replaces an existing
        // entry.
        if (imageIcon != null && !cache.containsKey(id)) {
            removeOldEntries();
            cache.put(id, imageIcon);
        }
    }

    public synchronized ImageIcon get(String id) {
        return (ImageIcon) cache.get(id);
    }

    public synchronized boolean contains(String id) {
        return cache.containsKey(id) && cache.get(id) != null;
    }

    public synchronized void clear() {
        cache.clear();
    }

    /**
     * Removes job images from cache until there is room for a new one.
     */
    private void removeOldEntries() {
        // Keys are evicted in HashMap iteration order until the size is below 15. That order is
        // not necessarily insertion order.
        while (cache.size() >= MAX_CACHE_SIZE) {
            String jobId = (String) cache.keySet().iterator().next();
            cache.remove(jobId);
        }
    }
}
