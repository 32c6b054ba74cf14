package com.bridalio.terminal.services.nodestatus;

/**
 * Status of a server node (terminal server or spooler controller). A parsed instance means the
 * node answered its status request.
 */
public class NodeStatus {

    public NodeStatus() {
    }
}
