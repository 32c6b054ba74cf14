/*
 * Contract for managing a user's stored print jobs on the server: listing them by folder or for
 * print-all, deleting, toggling favourites, loading detail and previews, rendering a job name and
 * changing finishing options. Every method can fail with communication, remote-server or
 * serialization exceptions.
 */
package com.bridalio.safeq.communication;

import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.jobs.entity.FinishingOptions;
import com.bridalio.safeq.jobs.entity.JobFolder;
import com.bridalio.safeq.jobs.entity.PrintJobDetail;
import com.bridalio.safeq.jobs.entity.SafeQPrintJob;
import com.bridalio.safeq.ui.dimension.Dimension;

import java.util.Collection;
import java.util.List;

public interface JobServiceCommunicator {

    /**
     * Returns a raw List, so callers cast its elements.
     */
    List loadJobsByFolder(String username, JobFolder folder)
            throws CommunicationException, RemoteServerException, SerializationException;

    List loadJobsPrintAll(String username)
            throws CommunicationException, RemoteServerException, SerializationException;

    void deleteJobs(String username, Collection jobs) throws CommunicationException, RemoteServerException, SerializationException;

    void toggleFavoriteFlag(String username, Collection jobs) throws CommunicationException, RemoteServerException, SerializationException;

    PrintJobDetail loadJobDetail(long jobId, String username) throws CommunicationException, RemoteServerException, SerializationException;

    /**
     * Returns the preview image bytes rendered for the requested dimension.
     */
    byte[] loadJobPreview(long jobId, Dimension dimension, String username)
            throws CommunicationException, RemoteServerException, SerializationException;

    byte[] renderJobName(String jobName) throws CommunicationException, RemoteServerException, SerializationException;

    /**
     * Returns the job as it stands after the options are applied.
     */
    SafeQPrintJob setFinishingOptions(String username, SafeQPrintJob job, FinishingOptions options)
            throws CommunicationException, RemoteServerException, SerializationException;

}
