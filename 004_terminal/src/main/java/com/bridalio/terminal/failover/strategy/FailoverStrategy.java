package com.bridalio.terminal.failover.strategy;

import java.util.List;

/**
 * Interface of failover strategy. This interface is used to check servers depending on the implementation.
 */
public interface FailoverStrategy {

    /**
     *
     * @param servers list of servers to check
     * @return first available server
     */
    public String checkServers(List<String> servers);
}
