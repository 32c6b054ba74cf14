package com.bridalio.safeq.accounting.store;

import com.bridalio.safeq.accounting.entity.AccountedJob;

/**
 * Keyed store for accounted jobs. Only save carries the archive-before-replace rule stated below.
 */
public interface AccountingStorage {
    /**
     * if key exists in the storage, method should archive existing data and replace them with new one.
     *
     * @param id - unique key
     * @param job - a data to store
     */
    void save(String id, AccountedJob job);

    AccountedJob get(String id);

    void update(String id, AccountedJob job);

    void remove(String id);

    void archive(String id);
}
