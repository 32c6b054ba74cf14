/*
 * Keeps jobs in an unsynchronized HashMap keyed by id; get returns null for an unknown id, and
 * hasEntry tells such an id apart from one stored with a null job.
 */
package com.bridalio.safeq.accounting.store;

import com.bridalio.safeq.accounting.entity.AccountedJob;

import java.util.HashMap;

public class MemoryStore {
    private HashMap memoryStore = new HashMap();

    public void put(String id, AccountedJob data) {
        memoryStore.put(id, data);
    }

    public AccountedJob get(String id) {
        AccountedJob ret = null;
        if (memoryStore.containsKey(id)) {
            ret = (AccountedJob) memoryStore.get(id);
        }
        return ret;
    }

    public void remove(String id) {
        if (memoryStore.containsKey(id)) {
            memoryStore.remove(id);
        }
    }

    public boolean hasEntry(String id) {
        return memoryStore.containsKey(id);
    }
}
