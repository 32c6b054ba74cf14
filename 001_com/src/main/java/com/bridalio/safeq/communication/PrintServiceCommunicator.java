/*
 * Contract for releasing a user's jobs to print, returning the outcome as a PrintResult.
 */
package com.bridalio.safeq.communication;

import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.print.entity.PrintResult;

import java.util.Collection;

public interface PrintServiceCommunicator {

    PrintResult printJobs(String login, Collection jobs)
            throws RemoteServerException, CommunicationException, SerializationException;

}
