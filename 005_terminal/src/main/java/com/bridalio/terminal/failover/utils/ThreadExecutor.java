/*
 * Starts each submitted Runnable on its own new thread and keeps every started thread in a list,
 * so callers can ask how many are still alive; each method locks on the instance.
 */
package com.bridalio.terminal.failover.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThreadExecutor {
    private final List threads = new ArrayList();
    public synchronized void execute(Runnable r) {
        Thread t = new Thread(r);
        threads.add(t);
        t.start();
    }
    public synchronized void clear() {
        // Only forgets the tracked threads: running ones keep running but no longer count as
        // active.
        threads.clear();
    }
    public synchronized int getActiveThreadCount() {
        int activeThreads = 0;
        for (Iterator iterator = threads.iterator(); iterator.hasNext(); ) {
            Thread thread = (Thread) iterator.next();
            if (thread.isAlive())
                activeThreads++;
        }
        return activeThreads;
    }
    public synchronized boolean anyTaskInProgress() {
        return getActiveThreadCount() > 0;
    }
}
