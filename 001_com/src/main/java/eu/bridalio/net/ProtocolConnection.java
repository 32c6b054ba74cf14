package eu.bridalio.net;

import java.io.IOException;

/**
 * Interface implemented by every entity that deals with network communication
 * protocol.
 * 
 */
public interface ProtocolConnection {

    /**
     * Connect to an endpoint.
     * 
     * @throws IOException when connection cannot be established
     */
    void connect() throws IOException;

    /**
     * disconnect current connections and cleanup prepared stuff. Note this may
     * return before all disconnect are actually done, but they will be done.
     * 
     */
    void disconnect();

    /**
     * Forces disconnection. Should make sure everything stops.
     */
	void forceDisconnect();

    /**
     * Indicates if the connection was established to an endpoint.
     * 
     * @return true if the connection was established to an endpoint
     */
    boolean isConnected();

}
