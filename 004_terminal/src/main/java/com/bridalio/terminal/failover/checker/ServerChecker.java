package com.bridalio.terminal.failover.checker;

/**
 * Interface for server availability checking logic. Implementation should be own of ServerSearchTask threads.
 */
public interface ServerChecker {

    /**
     * Should check whether server is available and it is SQTA server.
     * @param server server to check
     * @return true if server is ok, otherwise false
     */
    boolean isServerActive(String server);
}
