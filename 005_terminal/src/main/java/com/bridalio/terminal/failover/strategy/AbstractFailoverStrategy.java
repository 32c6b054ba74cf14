/*
 * Shared machinery for multi-threaded strategies: a run resets state, submits one checker job per
 * server to the executor, then polls until a job records a winner or none is left. A run timestamp
 * and a first-writer-wins setter stop late results from an earlier run, or a second responder,
 * from replacing the chosen server.
 */
package com.bridalio.terminal.failover.strategy;

import com.bridalio.terminal.failover.checker.ServerChecker;
import com.bridalio.terminal.failover.utils.ThreadExecutor;

import java.util.List;

import org.apache.commons.lang.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines base failover strategy, which provides methods, such as server check and pre failover environment prepare.
 * <p>
 * List of methods:
 * <ul>
 *  <li>prepareFailoverEnvironment - simple data provider reset</li>
 * </ul>
 *
 */
public abstract class AbstractFailoverStrategy implements FailoverStrategy {
    private final Logger log = LoggerFactory.getLogger(getClass());

    private static final int CHECKER_DELAY_MILLIS = 100;

    protected final ThreadExecutor threadExecutor = new ThreadExecutor();

    protected ServerChecker serverChecker;

    private volatile long lastExecutionTime = System.currentTimeMillis();
    private volatile String resolvedServer;
    /**
     * Guards setResolvedServer apart from the strategy's own lock, which checkServers holds while
     * it waits for the workers.
     */
    private final Object resolveLock = new Object();

    AbstractFailoverStrategy(ServerChecker serverChecker) {
        Validate.notNull(serverChecker);
        this.serverChecker = serverChecker;
    }

    /**
     * Must run before jobs are submitted; otherwise the previous run's server stays set and blocks
     * new submissions.
     */
    void prepareFailoverEnvironment() {
        lastExecutionTime = System.currentTimeMillis();
        threadExecutor.clear();
        resolvedServer = null;
    }

    boolean checkServer(String server) {
        // Taken before the possibly slow check, so a check begun before a later reset is
        // recognised as stale.
        long checkTimeStamp = System.currentTimeMillis();
        boolean serverActive = serverChecker.isServerActive(server);
        if (serverActive) {
            setResolvedServer(server, checkTimeStamp);
        }
        // True only for the winning server; a second active server gets false.
        return server.equals(resolvedServer);
    }

    void performMultiThreadServerCheck(final List<String> serverDataList) {
        for (final String serverIp : serverDataList) {
            // Submission stops once a fast worker has already found a server, so later entries may
            // never be checked.
            boolean serverFound = resolvedServer != null;
            if (serverFound) {
                break;
            }
            threadExecutor.execute(new Runnable() {
                public void run() {
                    checkServer(serverIp);
                }
            });
        }
    }

    void waitForAnyServerConnection() {
        try {
            // Polls every 100 ms until a server is recorded or the executor reports no task in
            // progress.
            while (resolvedServer == null && tasksInProgress()) {
                Thread.sleep(CHECKER_DELAY_MILLIS);
            }
        } catch (InterruptedException e) {
        }
    }

    String getResolvedServer() {
        return resolvedServer;
    }

    ServerChecker getServerChecker() {
        return serverChecker;
    }

    void setResolvedServer(String server, long timeStamp) {
        synchronized (resolveLock) {
            // Example: a run reset at 1500 ms ignores a check started at 1000 ms; one started at
            // 1600 ms wins only if nothing is set yet.
            if (timeStamp >= lastExecutionTime && resolvedServer == null) {
                resolvedServer = server;
            }
        }
    }

    private boolean tasksInProgress() {
        return threadExecutor.anyTaskInProgress();
    }
}
