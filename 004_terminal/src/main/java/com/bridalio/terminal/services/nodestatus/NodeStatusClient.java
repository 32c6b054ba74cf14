/*
 * Declares two status lookups that take no arguments and share one checked exception.
 */
package com.bridalio.terminal.services.nodestatus;

public interface NodeStatusClient {
    NodeStatus getNodeStatus() throws NodeStatusClientException;
    NodeStatus getSpocStatus() throws NodeStatusClientException;
}
