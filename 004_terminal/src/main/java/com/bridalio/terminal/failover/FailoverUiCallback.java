package com.bridalio.terminal.failover;

/**
 * UI callback related to failover mechanism. Should be used to show a notification with relocated server URL.
 */
public interface FailoverUiCallback {

    /**
     * Notify about switching to new server
     * @param address the servers URL
     */
    void newAddressResolved(String address);

    /**
     * Failover mechanism has failed.
     */
    void failoverFailed();
}
