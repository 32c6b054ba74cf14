/*
 * Persistent job store keyed by id, able to move entries into the backup store it exposes.
 */
package com.bridalio.safeq.accounting.store.file;

import com.bridalio.safeq.accounting.entity.AccountedJob;

public interface AccountingStore {
    void put(String id, AccountedJob data) throws AccountingStoreException;

    AccountedJob get(String id);

    void remove(String id);

    void archive(String id);

    void archiveAll();

    FileBackupStore getBackupStore();
}
