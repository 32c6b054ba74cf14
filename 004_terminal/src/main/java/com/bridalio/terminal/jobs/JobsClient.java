package com.bridalio.terminal.jobs;

import com.bridalio.terminal.finishingoptions.JobFinishingOptions;
import com.bridalio.terminal.session.Session;

/**
 * Client for the job operations. Most calls come in two forms that differ only in the last
 * parameter: the session as a string sent as the request body, or a Session object. Every call
 * reports failure as JobClientException. In printJob, deleteJob and favoriteJob the job id comes
 * before the terminal id, which is the reverse of getJob. Because jobId and startAtJobId are both
 * Long, swapping them still compiles. getJobsWithPrintAllUnlock takes everything getJobs takes
 * plus a redirectTo string. getThumbnail returns the raw content bytes as they are, with width
 * and height passed as the requested size. Page size, start, folder and id arguments are boxed
 * types, so they accept null at compile time.
 */
public interface JobsClient {

    /**
     * Returns detailed assigned job information.
     *
     * @param terminalId   terminal id
     * @param jobId        job id number
     * @param folder       print folder type
     * @param startAtJobId job id the list starts at
     * @param numberOfJobs number of jobs per page
     * @param sessionVal   session sent as the request body
     * @return Job object
     * @throws JobClientException
     */
    Job getJob(String terminalId, Long jobId, PrintFolderEnum folder, Long startAtJobId, Integer numberOfJobs, String sessionVal) throws JobClientException;

    /**
     * Returns detailed assigned job information.
     *
     * @param terminalId   terminal id
     * @param jobId        job id number
     * @param folder       print folder type
     * @param startAtJobId job id the list starts at
     * @param numberOfJobs number of jobs per page
     * @param session      session object
     * @return Job object
     * @throws JobClientException
     */
    Job getJob(String terminalId, Long jobId, PrintFolderEnum folder, Long startAtJobId, Integer numberOfJobs, Session session) throws JobClientException;

    /**
     * Returns list of assigned jobs.
     *
     * @param terminalId   terminal id
     * @param folder       print folder type
     * @param startAtJobId job id the list starts at
     * @param numberOfJobs number of jobs per page
     * @param sessionVal   session sent as the request body
     * @return JobList object
     * @throws JobClientException
     */
    JobList getJobs(String terminalId, PrintFolderEnum folder, Long startAtJobId, Integer numberOfJobs, String sessionVal) throws JobClientException;

    /**
     * Returns list of assigned jobs.
     *
     * @param terminalId   terminal id
     * @param folder       print folder type
     * @param startAtJobId job id the list starts at
     * @param numberOfJobs number of jobs per page
     * @param sessionVal   session sent as the request body
     * @return JobList object
     * @throws JobClientException
     */

    JobList getJobsWithPrintAllUnlock(String terminalId, PrintFolderEnum folder, Long startAtJobId, Integer numberOfJobs, String sessionVal, String redirectTo) throws JobClientException;

    /**
     * Returns list of assigned jobs.
     *
     * @param terminalId   terminal id
     * @param folder       print folder type
     * @param startAtJobId job id the list starts at
     * @param numberOfJobs number of jobs per page
     * @param session      session object
     * @return JobList object
     * @throws JobClientException
     */
    JobList getJobs(String terminalId, PrintFolderEnum folder, Long startAtJobId, Integer numberOfJobs, Session session) throws JobClientException;

    /**
     * Returns thumbnail.
     *
     * @param terminalId terminal id
     * @param jobId      job id number
     * @param width      supposed width of thumbnail
     * @param height     supposed height of thumbnail
     * @return byte array with content
     * @throws JobClientException
     */
    byte[] getThumbnail(String terminalId, Long jobId, Integer width, Integer height) throws JobClientException;

    /**
     * Returns finishing options of job based on folder type.
     *
     * @param terminalId   terminal id
     * @param folder       print folder type
     * @param jobId        job id number
     * @param startAtJobId job id the list starts at
     * @param numberOfJobs number of jobs per page
     * @param sessionVal   session sent as the request body
     * @return JobFinishingOptions object
     * @throws JobClientException
     */
    JobFinishingOptions getFinishingOptions(String terminalId, PrintFolderEnum folder, Long jobId, Long startAtJobId, Integer numberOfJobs, String sessionVal) throws JobClientException;

    /**
     * Returns finishing options of job based on folder type.
     *
     * @param terminalId   terminal id
     * @param folder       print folder type
     * @param jobId        job id number
     * @param startAtJobId job id the list starts at
     * @param numberOfJobs number of jobs per page
     * @param session      session object
     * @return JobFinishingOptions object
     * @throws JobClientException
     */
    JobFinishingOptions getFinishingOptions(String terminalId, PrintFolderEnum folder, Long jobId, Long startAtJobId, Integer numberOfJobs, Session session) throws JobClientException;

    /**
     * Allows to set or unset given properties for all jobs.
     *
     * @param terminalId   terminal id
     * @param folder       print folder type
     * @param operation    operation, appended to the jobs URL as its last path segment
     * @param startAtJobId job id the list starts at
     * @param numberOfJobs number of jobs per page
     * @param sessionVal   session sent as the request body
     * @return JobList object
     * @throws JobClientException
     */
    JobList operationOverSelectedJobs(String terminalId, PrintFolderEnum folder, String operation, Long startAtJobId, Integer numberOfJobs, String sessionVal) throws JobClientException;

    /**
     * Allows to set or unset given properties for all jobs.
     *
     * @param terminalId   terminal id
     * @param folder       print folder type
     * @param operation    operation, appended to the jobs URL as its last path segment
     * @param startAtJobId job id the list starts at
     * @param numberOfJobs number of jobs per page
     * @param session      session object
     * @return JobList object
     * @throws JobClientException
     */
    JobList operationOverSelectedJobs(String terminalId, PrintFolderEnum folder, String operation, Long startAtJobId, Integer numberOfJobs, Session session) throws JobClientException;

    /**
     * This call uploads the list of selected jobs for printing.
     *
     * @param terminalId   terminal id
     * @param folder       print folder type
     * @param sessionVal   session sent as the request body
     * @param startAtJobId job id the list starts at
     * @return JobList object
     * @throws JobClientException
     */
    JobList selectJobs(String terminalId, PrintFolderEnum folder, Long startAtJobId, Integer numberOfJobs, String sessionVal) throws JobClientException;

    /**
     * This call uploads the list of selected jobs for printing.
     *
     * @param terminalId   terminal id
     * @param folder       print folder type
     * @param session      session object
     * @param startAtJobId job id the list starts at
     * @return JobList object
     * @throws JobClientException
     */
    JobList selectJobs(String terminalId, PrintFolderEnum folder, Long startAtJobId, Integer numberOfJobs, Session session) throws JobClientException;

    /**
     * This call uploads a job for printing.
     *
     * @param terminalId   terminal id
     * @param folder       print folder type
     * @param sessionVal   session sent as the request body
     * @param startAtJobId job id the list starts at
     * @return JobList object
     * @throws JobClientException
     */
    JobList printJob(Long jobId, String terminalId, PrintFolderEnum folder, Long startAtJobId, Integer numberOfJobs, String sessionVal) throws JobClientException;

    /**
     * Deletes a job.
     *
     * @param terminalId   terminal id
     * @param folder       print folder type
     * @param sessionVal   session sent as the request body
     * @param startAtJobId job id the list starts at
     * @return JobList object
     * @throws JobClientException
     */
    JobList deleteJob(Long jobId, String terminalId, PrintFolderEnum folder, Long startAtJobId, Integer numberOfJobs, String sessionVal) throws JobClientException;

    /**
     * This operation sets (or unsets) job as favorite (isFavorite parameter).
     *
     * @param terminalId   terminal id
     * @param folder       print folder type
     * @param sessionVal   session sent as the request body
     * @param startAtJobId job id the list starts at
     * @return JobList object
     * @throws JobClientException
     */
    JobList favoriteJob(Long jobId, String terminalId, PrintFolderEnum folder, Long startAtJobId, Integer numberOfJobs, String sessionVal) throws JobClientException;

}
