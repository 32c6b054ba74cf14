/*
 * Contract for sending a job's accounting record to the server; failures surface as communication,
 * remote-server or serialization exceptions.
 */
package com.bridalio.safeq.communication;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;

public interface AccountingServiceCommunicator {

    void account(AccountedJob job) throws CommunicationException, RemoteServerException, SerializationException;

}
