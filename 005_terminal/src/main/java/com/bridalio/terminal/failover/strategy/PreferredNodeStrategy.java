/*
 * Gives the configured primary server a head start: its check runs on the executor while the
 * caller waits up to 2000 ms for it to report active. If it does, the primary is returned without
 * checking anything else; otherwise the remaining servers are checked in parallel and the first
 * one recorded wins.
 */
package com.bridalio.terminal.failover.strategy;

import com.bridalio.terminal.failover.checker.ServerChecker;
import com.bridalio.terminal.failover.utils.FailoverConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * This strategy performs primary server check by starting additional thread.
 *
 */
public class PreferredNodeStrategy extends AbstractFailoverStrategy {

    private static final long WAIT_FOR_PRIMARY_SERVER = 2_000;
    private final FailoverConfiguration failoverDataProvider;

    /**
     * @param failoverDataProvider source of the primary server
     * @param serverChecker        single server check implementation
     */
    public PreferredNodeStrategy(FailoverConfiguration failoverDataProvider, ServerChecker serverChecker) {
        super(serverChecker);
        Validate.notNull(failoverDataProvider);
        this.failoverDataProvider = failoverDataProvider;
    }

    public synchronized String checkServers(List<String> serverList) {
        Validate.notNull(serverList);

        prepareFailoverEnvironment();

        // primary server availability check thread
        String primaryServer = failoverDataProvider.getPrimaryServer();
        PreferredNodeStrategyRunnable primaryNodeCheckRunnable = new PreferredNodeStrategyRunnable();
        threadExecutor.execute(primaryNodeCheckRunnable);

        long waitForPrimaryServer = WAIT_FOR_PRIMARY_SERVER;
        // The wait ends early only on a positive answer; a negative one still sleeps the full 2000
        // ms in ten 200 ms steps.
        waitForPrimeryServer(waitForPrimaryServer, primaryNodeCheckRunnable);

        if (primaryNodeCheckRunnable.primaryServerActive) {
            // The only job submitted so far never records a server, and a timestamp taken now
            // passes the reset check, so the primary is recorded here.
            setResolvedServer(primaryServer, System.currentTimeMillis());
        } else {
            // Excluding the primary avoids checking it twice; a primary that answers later in this
            // phase only sets its flag and cannot win.
            serverList = removePrimaryServerFromList(primaryServer, serverList);
            performMultiThreadServerCheck(serverList);
            waitForAnyServerConnection();
        }
        return getResolvedServer();
    }

    private void waitForPrimeryServer(long waitForPrimaryServer, PreferredNodeStrategyRunnable primaryNodeCheckRunnable) {
        while (!primaryNodeCheckRunnable.primaryServerActive && waitForPrimaryServer > 0) {
            try {
                Thread.sleep(200);
                waitForPrimaryServer -= 200;
            } catch (InterruptedException e) {
            }
        }
    }

    public String toString() {
        return PreferredNodeStrategy.class.getSimpleName();
    }

    /**
     * Works on a copy, leaving the caller's list unchanged; List.remove(Object) drops only the
     * first match, e.g. [A, B, A] with primary A becomes [B, A].
     */
    private List<String> removePrimaryServerFromList(String preferredServer, List<String> serverData) {
        List<String> tmp = new ArrayList<String>(serverData);
        if (tmp.contains(preferredServer)) {
            tmp.remove(preferredServer);
        }
        return tmp;
    }

    private class PreferredNodeStrategyRunnable implements Runnable {
        /**
         * Volatile so the waiting caller sees the value written by the executor thread.
         */
        private volatile boolean primaryServerActive = false;

        public void run() {
            primaryServerActive = serverChecker.isServerActive(failoverDataProvider.getPrimaryServer());
        }
    }
}
