package com.bridalio.terminal.failover;

/**
 * Interface which provides a server.
 */
public interface ServerProvider {

    /**
     * Initialize server provider
     */
    void initialize();

    /**
     * Release server provider resources
     */
    void dispose();

    /**
     * @return currently used server
     */
    String getActiveServer();

    /**
     * It should start server searching task
     */
    void onCommunicationFailed();
}
