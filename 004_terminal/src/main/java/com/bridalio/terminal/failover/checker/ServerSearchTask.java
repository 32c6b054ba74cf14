package com.bridalio.terminal.failover.checker;

/**
 * Server search task controls the failover mechanism.
 */
public interface ServerSearchTask {

    /**
     * Starts the search task
     */
    void start();

    /**
     * Stops the search task
     */
    void stop();

    /**
     * Release server search task resources
     */
    void dispose();

    /**
     * @return true if task is active, otherwise false
     */
    boolean isActive();
}
