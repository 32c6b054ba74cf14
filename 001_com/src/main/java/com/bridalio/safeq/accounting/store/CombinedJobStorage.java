/*
 * Pairs an in-memory map, which answers every get, with a file store that keeps jobs on disk. save
 * archives any earlier file for the id before writing the new job to both sides, update rewrites
 * only the file, and remove and archive clear both sides.
 */
package com.bridalio.safeq.accounting.store;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.store.file.AccountingStore;
import com.bridalio.safeq.accounting.store.file.AccountingStoreException;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

public class CombinedJobStorage implements AccountingStorage {

    private final Log log = LoggerFactory.getLogger(this);
    private AccountingStore persistentStore;
    private MemoryStore memoryStore;

    public CombinedJobStorage(AccountingStore persistentStore, MemoryStore memoryStore) {
        this.persistentStore = persistentStore;
        this.memoryStore = memoryStore;
    }

    public void save(String id, AccountedJob data) {
        log.debug("CombinedJobStorage save started for " + data + " with id [" + id + "].");

        if (persistentStore.get(id) != null) {
            persistentStore.archive(id);
        } else {
            log.debug("CombinedJobStorage persistent store doesnt contain accountedJob with id [" + id + "] " +
                    "archivation skipped.");
        }


        // The memory entry is put before the file write, so it is present even when the write
        // fails, which is only logged.
        memoryStore.put(id, data);

        try {
            persistentStore.put(id, data);
        } catch (AccountingStoreException e) {
            log.error("Unable to store accounted job " + data + " with id " + id, e);
        }
    }

    public AccountedJob get(String id) {
        return memoryStore.get(id);
    }

    /**
     * Only the file is rewritten; the memory entry keeps the job object given to save, and get
     * returns that.
     */
    public void update(String id, AccountedJob data) {
        try {
            persistentStore.put(id, data);
        } catch (AccountingStoreException e) {
            log.error("Unable to store accounted job " + data + " with id " + id, e);
        }
    }

    public void remove(String id) {
        if (memoryStore.get(id) != null) {
            memoryStore.remove(id);
        }
        if (persistentStore.get(id) != null) {
            persistentStore.remove(id);
        }
    }

    /**
     * The file goes to the backup store first; the memory entry is then dropped, so get returns
     * null afterwards.
     */
    public void archive(String id) {
        if (persistentStore.get(id) != null) {
            persistentStore.archive(id);
        }
        if (memoryStore.get(id) != null) {
            memoryStore.remove(id);
        }
    }


}
