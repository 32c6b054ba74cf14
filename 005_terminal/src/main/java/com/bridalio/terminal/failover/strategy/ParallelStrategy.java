/*
 * Checks all servers concurrently through the inherited executor and returns whichever active
 * server is recorded first, so the result depends on response speed rather than list order; null
 * means none answered.
 */
package com.bridalio.terminal.failover.strategy;

import com.bridalio.terminal.failover.checker.ServerChecker;

import java.util.List;

import org.apache.commons.lang.Validate;

/**
 * This is a parallel failover strategy, which asynchronously checks all selected list of servers.
 *
 */
public class ParallelStrategy extends AbstractFailoverStrategy {

    public ParallelStrategy(ServerChecker serverChecker) {
        super(serverChecker);
    }

    public synchronized String checkServers(List<String> serverList) {
        Validate.notNull(serverList, "Servers cannot be null");

        // The reset must precede submission so stale results are discarded.
        prepareFailoverEnvironment();
        performMultiThreadServerCheck(serverList);
        waitForAnyServerConnection();
        return getResolvedServer();
    }

    public String toString() {
        return ParallelStrategy.class.getSimpleName();
    }
}
