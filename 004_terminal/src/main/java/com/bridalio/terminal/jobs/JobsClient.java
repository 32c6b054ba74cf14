package com.bridalio.terminal.jobs;

import com.bridalio.terminal.finishingoptions.JobFinishingOptions;
import com.bridalio.terminal.session.Session;

/**
 * Client for the job operations. Most calls come in two forms that differ only in the last
 * parameter: a locale string or a Session object. Every call reports failure as
 * JobClientException. linkType is an Integer in operationOverSelectedJobs but a Long in
 * selectJobs, printJob, deleteJob and favoriteJob. In printJob, deleteJob and favoriteJob the job
 * id comes before the token, which is the reverse of getJob. Because id and linkType are both
 * Long, swapping them still compiles. getJobsWithPrintAllUnlock takes everything getJobs takes
 * plus a sortingType string. getThumbnail returns the raw content bytes as they are, with width
 * and height passed as the requested size. Page, folder and id arguments are boxed types, so they
 * accept null at compile time.
 */
public interface JobsClient {

    /**
     * Returns detailed assigned job information.
     *
     * @param token      session token
     * @param jobId      job id number
     * @param folderType print folder type
     * @param folderId   folder id number
     * @param page       page number
     * @param locale     locale to be used in embedded updates
     * @return Job object
     * @throws JobClientException
     */
    Job getJob(String token, Long jobId, PrintFolderEnum folderType, Long folderId, Integer page, String locale) throws JobClientException;

    /**
     * Returns detailed assigned job information.
     *
     * @param token      session token
     * @param jobId      job id number
     * @param folderType print folder type
     * @param folderId   folder id number
     * @param page       page number
     * @param session    session object
     * @return Job object
     * @throws JobClientException
     */
    Job getJob(String token, Long jobId, PrintFolderEnum folderType, Long folderId, Integer page, Session session) throws JobClientException;

    /**
     * Returns list of assigned jobs.
     *
     * @param token      session token
     * @param folderType print folder type
     * @param folderId   folder id number
     * @param page       page number
     * @param locale     locale to be used in embedded updates
     * @return JobList object
     * @throws JobClientException
     */
    JobList getJobs(String token, PrintFolderEnum folderType, Long folderId, Integer page, String locale) throws JobClientException;

    /**
     * Returns list of assigned jobs.
     *
     * @param token      session token
     * @param folderType print folder type
     * @param folderId   folder id number
     * @param page       page number
     * @param locale     locale to be used in embedded updates
     * @return JobList object
     * @throws JobClientException
     */

    JobList getJobsWithPrintAllUnlock(String token, PrintFolderEnum folderType, Long folderId, Integer page, String locale, String sortingType) throws JobClientException;

    /**
     * Returns list of assigned jobs.
     *
     * @param token      session token
     * @param folderType print folder type
     * @param folderId   folder id number
     * @param page       page number
     * @param session    session object
     * @return JobList object
     * @throws JobClientException
     */
    JobList getJobs(String token, PrintFolderEnum folderType, Long folderId, Integer page, Session session) throws JobClientException;

    /**
     * Returns thumbnail.
     *
     * @param token  session token
     * @param jobId  job id number
     * @param width  supposed width of thumbnail
     * @param height supposed height of thumbnail
     * @return byte array with content
     * @throws JobClientException
     */
    byte[] getThumbnail(String token, Long jobId, Integer width, Integer height) throws JobClientException;

    /**
     * Returns finishing options of job based on folder type.
     *
     * @param token      session token
     * @param folderType print folder type
     * @param folderId   folder id number
     * @param jobId      job id number
     * @param page       page number
     * @param locale     locale to be used in embedded updates
     * @return JobFinishingOptions object
     * @throws JobClientException
     */
    JobFinishingOptions getFinishingOptions(String token, PrintFolderEnum folderType, Long folderId, Long jobId, Integer page, String locale) throws JobClientException;

    /**
     * Returns finishing options of job based on folder type.
     *
     * @param token      session token
     * @param folderType print folder type
     * @param folderId   folder id number
     * @param jobId      job id number
     * @param page       page number
     * @param session    session object
     * @return JobFinishingOptions object
     * @throws JobClientException
     */
    JobFinishingOptions getFinishingOptions(String token, PrintFolderEnum folderType, Long folderId, Long jobId, Integer page, Session session) throws JobClientException;

    /**
     * Allows to set or unset given properties for all jobs.
     *
     * @param token      session token
     * @param folderType print folder type
     * @param propName   property name to be (un)set
     * @param propValue  property value
     * @param linkType   what submit URL to be used
     * @param locale     locale to be used in embedded updates
     * @return JobList object
     * @throws JobClientException
     */
    JobList operationOverSelectedJobs(String token, PrintFolderEnum folderType, String propName, Long propValue, Integer linkType, String locale) throws JobClientException;

    /**
     * Allows to set or unset given properties for all jobs.
     *
     * @param token      session token
     * @param folderType print folder type
     * @param propName   property name to be (un)set
     * @param propValue  property value
     * @param linkType   what submit URL to be used
     * @param session    session object
     * @return JobList object
     * @throws JobClientException
     */
    JobList operationOverSelectedJobs(String token, PrintFolderEnum folderType, String propName, Long propValue, Integer linkType, Session session) throws JobClientException;

    /**
     * This call uploads the list of selected jobs for printing.
     *
     * @param token      session token
     * @param folderType print folder type
     * @param locale     locale to be used in embedded updates
     * @param linkType   what submit URL to be used
     * @return JobList object
     * @throws JobClientException
     */
    JobList selectJobs(String token, PrintFolderEnum folderType, Long linkType, Integer page, String locale) throws JobClientException;

    /**
     * This call uploads the list of selected jobs for printing.
     *
     * @param token      session token
     * @param folderType print folder type
     * @param session    session object
     * @param linkType   what submit URL to be used
     * @return JobList object
     * @throws JobClientException
     */
    JobList selectJobs(String token, PrintFolderEnum folderType, Long linkType, Integer page, Session session) throws JobClientException;

    /**
     * This call uploads a job for printing.
     *
     * @param token      session token
     * @param folderType print folder type
     * @param locale     locale to be used in embedded updates
     * @param linkType   what submit URL to be used
     * @return JobList object
     * @throws JobClientException
     */
    JobList printJob(Long id, String token, PrintFolderEnum folderType, Long linkType, Integer page, String locale) throws JobClientException;

    /**
     * Deletes a job.
     *
     * @param token      session token
     * @param folderType print folder type
     * @param locale     locale to be used in embedded updates
     * @param linkType   what submit URL to be used
     * @return JobList object
     * @throws JobClientException
     */
    JobList deleteJob(Long id, String token, PrintFolderEnum folderType, Long linkType, Integer page, String locale) throws JobClientException;

    /**
     * This operation sets (or unsets) job as favorite (isFavorite parameter).
     *
     * @param token      session token
     * @param folderType print folder type
     * @param locale     locale to be used in embedded updates
     * @param linkType   what submit URL to be used
     * @return JobList object
     * @throws JobClientException
     */
    JobList favoriteJob(Long id, String token, PrintFolderEnum folderType, Long linkType, Integer page, String locale) throws JobClientException;

}
