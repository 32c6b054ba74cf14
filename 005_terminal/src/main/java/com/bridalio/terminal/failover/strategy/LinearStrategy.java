/*
 * Checks servers one at a time in list order on the calling thread and returns the first one
 * reported active, or null when none is, including for an empty list.
 */
package com.bridalio.terminal.failover.strategy;

import com.bridalio.terminal.failover.checker.ServerChecker;

import java.util.List;

import org.apache.commons.lang.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Iterates one by one server from provided {@link List} and returns the first available one.
 *
 */
public class LinearStrategy extends AbstractFailoverStrategy {
    private final Logger log = LoggerFactory.getLogger(getClass());

    public LinearStrategy(ServerChecker serverChecker) {
        super(serverChecker);
    }

    /**
     * Synchronized so a timer run and a failure-triggered run never overlap; a null list throws
     * IllegalArgumentException.
     */
    public synchronized String checkServers(List<String> serverList) {
        Validate.notNull(serverList, "Servers cannot be null");

        for (String server : serverList) {
            if (getServerChecker().isServerActive(server)) {
                log.debug("---[" + server + "] Server is online");
                return server;
            }
            log.debug("---[" + server + "] Server is offline");
        }
        return null;
    }

    public String toString() {
        return LinearStrategy.class.getSimpleName();
    }
}
