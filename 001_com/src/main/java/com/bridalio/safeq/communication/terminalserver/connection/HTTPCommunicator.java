package com.bridalio.safeq.communication.terminalserver.connection;

import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.RemoteServerException;

public interface HTTPCommunicator {

    /**
     * Sends an empty body.
     */
    public String sendRequest(String method) throws CommunicationException, RemoteServerException;

    /**
     * Same as the three-argument form with response logging enabled.
     */
    public String sendRequest(String method, String query) throws CommunicationException, RemoteServerException;

    /**
     * @param method        method name
     * @param query         is query string
     * @param logResponse   defines if response should be logged. Set to false if you don't want to log binary data.
     * @return Server response.
     */
    public String sendRequest(String method, String query, boolean logResponse) throws CommunicationException,
            RemoteServerException;

    /**
     * Send hello request to the server.
     *
     * @throws RemoteServerException Server's response indicates an error.
     * @throws CommunicationException Server could not be reached.
     */
    public void sendHello(String server, int port) throws RemoteServerException, CommunicationException;

}
