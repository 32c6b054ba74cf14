package com.bridalio.terminal.failover.utils;

import com.bridalio.terminal.failover.strategy.FailoverStrategy;

import java.util.List;

/**
 * Failover configuration. Provides list of possible servers and other failover necessary information.
 */
public interface FailoverConfiguration {

    /**
     * @return primary server
     */
    String getPrimaryServer();

    /**
     *
     * @return list of possible servers
     */
    List getServers();

    /**
     *
     * @return failover strategy to be applied.
     */
    FailoverStrategy getFailoverStrategy();

    /**
     *
     * @return check interval in milliseconds
     */
    int getCheckIntervalMillis();

    /**
     *
     * @return active server
     */
    public String getActiveServer();

    /**
     * Set active server
     * @param activeServer active server which should be set
     */
    public void setActiveServer(String activeServer);

    /**
     *
     * @return true if server failover is available, otherwise false
     */
    boolean isFailoverAvailable();
}
