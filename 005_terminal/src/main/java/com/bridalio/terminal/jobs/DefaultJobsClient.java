/*
 * Calls the jobs REST endpoints for a terminal to list, read, select, print, delete and favorite
 * jobs, and to fetch thumbnails and finishing options. Each call builds a Request with the
 * inherited retry handler, URI and paging parameters and a session body, attaches the stored
 * authentication token and executes it. It then rejects error statuses and stores the token the
 * response returns, and JSON replies are parsed and passed through handleRedirect. The Session
 * overloads serialize the session and delegate to the String versions, except selectJobs, which
 * builds its own request. Exceptions raised inside each request block are logged and rethrown as
 * JobClientException.
 */
package com.bridalio.terminal.jobs;

import com.bridalio.http.client.Request;
import com.bridalio.http.client.Response;
import com.bridalio.terminal.AbstractClient;
import com.bridalio.terminal.configuration.LtConfigurationProvider;
import com.bridalio.terminal.finishingoptions.JobFinishingOptions;
import com.bridalio.terminal.session.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DefaultJobsClient extends AbstractClient implements JobsClient {
    /**
     * Resolved through the lazily cached class field. This initializer runs for every new
     * instance, but only the first construction performs the lookup.
     */
    private final Logger log = LoggerFactory.getLogger(
            defaultJobsClientClass == null ? defaultJobsClientClass = loadClass("com.bridalio.terminal.jobs.DefaultJobsClient") : defaultJobsClientClass);
    /**
     * Class objects used for logging and JSON binding. loadClass fills each one on first use
     * through an assignment inside the ternary at each use site, with no locking, and later calls
     * reuse it.
     */
    static Class defaultJobsClientClass;
    static Class jobClass;
    static Class jobListClass;
    static Class jobFinishingOptionsClass;
    /**
     * The configuration goes to the superclass, which provides the base URL, retry handler, token
     * handling and status test used below.
     */
    public DefaultJobsClient(final LtConfigurationProvider config) {
        super(config);
    }
    /**
     * "jobs" is appended with no separator, so the base URL must already end with one. Every
     * endpoint below extends this string.
     */
    protected String getJobsUrl() { return getSqtaBaseUrl().concat("jobs"); }

    /**
     * Fetches one job's detail from "/{id}/detail", sending folder and paging as query parameters
     * and the session string as the POST body; a null sessionVal is sent as an empty body. folder
     * must be non-null: its getValue() call throws NullPointerException inside the try, so the
     * caller gets a JobClientException.
     */
    public Job getJob(String terminalId, Long jobId, PrintFolderEnum folder,
			Long startAtJobId, Integer numberOfJobs, String sessionVal) throws JobClientException {
        try {
            // startAt and pageSize are passed as null when unset rather than as the text "null",
            // and jobId fills the {id} placeholder in the path suffix.
            Request request = Request.post(getJobsUrl().concat("/{id}/detail"))
					.setMethodParameter("http.method.retry-handler", getRetryHandler())
					.setUriParam("terminalId", terminalId)
					.setUriParam("id", jobId)
					.addQueryParam("folder", folder.getValue())
					.addQueryParam("startAt", startAtJobId == null ? null : startAtJobId.toString())
					.addQueryParam("pageSize", numberOfJobs == null ? null : numberOfJobs.toString())
                    .setBody(sessionVal != null ? sessionVal : "")
					.setAllowCircularRedirects();
            // The stored token has to be attached before execute, because that call sends the
            // request.
            addSqtaAuthenticationTokenToRequest(request);
            Response response = request.execute();
            // This check runs before the token update, so an error status throws and the token
            // from a failed response is never stored. The catch below wraps that
            // JobClientException again, and callers see it as the cause.
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            // The body is bound to Job through the cached class. handleRedirect receives both the
            // response and the parsed object, and its result is what the caller gets.
            return handleRedirect(response, (Job) response.asJson(jobClass == null ? jobClass = loadClass("com.bridalio.terminal.jobs.Job") : jobClass));
        } catch (Exception e) {
            // Catches every Exception, including NullPointerException from missing arguments and
            // parse failures. Errors such as the NoClassDefFoundError from loadClass pass through
            // unwrapped.
            log.error("getJobs REST request failed, details: ", e);
            throw new JobClientException("Failed to obtain job list", e);
        }
    }
    /**
     * Serializes the session to a JSON string, or sends an empty string when session is null, then
     * delegates to the String overload.
     */
    public Job getJob(String terminalId, Long jobId, PrintFolderEnum folder,
			Long startAtJobId, Integer numberOfJobs,
			Session session) throws JobClientException {
        return getJob(terminalId, jobId, folder, startAtJobId, numberOfJobs,
                session != null ? session.asJson().toJSONString() : "");
    }
    /**
     * Lists jobs from the bare jobs URL. Unlike getJob, folder is optional here, and a null folder
     * leaves out the folder query parameter instead of failing.
     */
    public JobList getJobs(String terminalId, PrintFolderEnum folder,
			Long startAtJobId, Integer numberOfJobs, String sessionVal) throws JobClientException {
        try {
            Request request = Request.post(getJobsUrl())
					.setMethodParameter("http.method.retry-handler", getRetryHandler())
					.setUriParam("terminalId", terminalId)
					.addQueryParam("startAt", startAtJobId == null ? null : startAtJobId.toString())
					.addQueryParam("pageSize", numberOfJobs == null ? null : numberOfJobs.toString())
                    .setBody(sessionVal != null ? sessionVal : "")
					.setAllowCircularRedirects();
			// The return value is ignored, so this relies on addQueryParam changing request
			// itself. The parameter is added outside the builder chain because the chain cannot
			// skip it conditionally.
			if (folder != null)
            	request.addQueryParam("folder", folder.getValue());
            addSqtaAuthenticationTokenToRequest(request);
            Response response = request.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return handleRedirect(response, (JobList) response.asJson(jobListClass == null ? jobListClass = loadClass("com.bridalio.terminal.jobs.JobList") : jobListClass));
        } catch (Exception e) {
            log.error("getJobs REST request failed, details: ", e);
            throw new JobClientException("Failed to obtain job list", e);
        }
    }

    /**
     * Requests the job list through the "print all" unlock endpoint.
     */
    public JobList getJobsWithPrintAllUnlock(final String terminalId, final PrintFolderEnum folder,
            final Long startAtJobId, final Integer numberOfJobs, final String sessionVal, final String redirectTo)
			throws JobClientException {
        // Follows the getJobs flow but posts to "/printAll/unlock" and adds a redirectTo query
        // parameter exactly as passed, which may be null.
        try {
            Request request = Request.post(getJobsUrl().concat("/printAll/unlock"))
					.setMethodParameter("http.method.retry-handler", getRetryHandler())
					.setUriParam("terminalId", terminalId)
					.addQueryParam("startAt", startAtJobId == null ? null : startAtJobId.toString())
                    .addQueryParam("redirectTo", redirectTo)
					.addQueryParam("pageSize", numberOfJobs == null ? null : numberOfJobs.toString())
                    .setBody(sessionVal != null ? sessionVal : "")
					.setAllowCircularRedirects();
			if (folder != null)
            	request.addQueryParam("folder", folder.getValue());
            addSqtaAuthenticationTokenToRequest(request);
            Response response = request.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return handleRedirect(response, (JobList) response.asJson(jobListClass == null ? jobListClass = loadClass("com.bridalio.terminal.jobs.JobList") : jobListClass));
        } catch (Exception e) {
            log.error("getJobs REST request failed, details: ", e);
            throw new JobClientException("Failed to obtain job list", e);
        }
    }
    /**
     * Handles a null session the same way as the getJob overload: it becomes an empty body.
     */
    public JobList getJobs(String terminalId, PrintFolderEnum folder,
			Long startAtJobId, Integer numberOfJobs,
			Session session) throws JobClientException {
        return getJobs(terminalId, folder, startAtJobId, numberOfJobs,
                session != null ? session.asJson().toJSONString() : "");
    }
    /**
     * Fetches thumbnail index 0 with a GET that has no body, sending width and height as Integer
     * query values. It returns the raw response bytes directly, without JSON parsing or
     * handleRedirect.
     */
    public byte[] getThumbnail(String terminalId, Long jobId, Integer width, Integer height) throws JobClientException {
        try {
            Request request = Request.get(getJobsUrl().concat("/{id}/thumbnails/0"))
					.setMethodParameter("http.method.retry-handler", getRetryHandler())
					.setUriParam("terminalId", terminalId)
					.setUriParam("id", jobId)
					.addQueryParam("width", width)
					.addQueryParam("height", height)
					.setAllowCircularRedirects();
            addSqtaAuthenticationTokenToRequest(request);
            Response response = request.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return response.getResponseBody();
        } catch (Exception e) {
            log.error("getThumbnail request failed, details: ", e);
            throw new JobClientException("Failed to obtain thumbnail", e);
        }
    }
    /**
     * Works like getJob but targets "/{id}/finishingOptions" and binds the reply to
     * JobFinishingOptions. folder is required here too, and a null sessionVal becomes an empty
     * body.
     */
    public JobFinishingOptions getFinishingOptions(String terminalId, PrintFolderEnum folder,
			Long jobId, Long startAtJobId, Integer numberOfJobs, String sessionVal) throws JobClientException {
        try {
            Request request = Request.post(getJobsUrl().concat("/{id}/finishingOptions"))
					.setMethodParameter("http.method.retry-handler", getRetryHandler())
					.setUriParam("terminalId", terminalId)
					.setUriParam("id", jobId)
					.addQueryParam("folder", folder.getValue())
					.addQueryParam("startAt", startAtJobId == null ? null : startAtJobId.toString())
					.addQueryParam("pageSize", numberOfJobs == null ? null : numberOfJobs.toString())
                    .setBody(sessionVal != null ? sessionVal : "")
					.setAllowCircularRedirects();
            addSqtaAuthenticationTokenToRequest(request);
            Response response = request.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return handleRedirect(response, (JobFinishingOptions) response.asJson(jobFinishingOptionsClass == null ? jobFinishingOptionsClass = loadClass("com.bridalio.terminal.finishingoptions.JobFinishingOptions") : jobFinishingOptionsClass));
        } catch (Exception e) {
            log.error("getFinishingOptions REST request failed, details: ", e);
            throw new JobClientException("Failed to obtain finishing options info", e);
        }
    }
    /**
     * A null session becomes an empty string before delegating, as in the other overloads.
     */
    public JobFinishingOptions getFinishingOptions(String terminalId, PrintFolderEnum folder,
			Long jobId, Long startAtJobId, Integer numberOfJobs,
			Session session) throws JobClientException {
        return getFinishingOptions(terminalId, folder, jobId, startAtJobId, numberOfJobs,
                session != null ? session.asJson().toJSONString() : "");
    }
    /**
     * Runs a named operation on the selected jobs by posting to the jobs URL plus "/" plus
     * operation. For example, operation "print" yields the jobs URL followed by "/print". The
     * operation string goes into the path without escaping.
     */
    public JobList operationOverSelectedJobs(String terminalId, PrintFolderEnum folder, String operation, Long startAtJobId, Integer numberOfJobs, String sessionVal)
            throws JobClientException {
        try {
            Request request = Request.post((new StringBuilder()).append(getJobsUrl()).append("/").append(operation).toString())
					.setUriParam("terminalId", terminalId)
					.addQueryParam("startAt", startAtJobId == null ? null : startAtJobId.toString())
					.addQueryParam("pageSize", numberOfJobs == null ? null : numberOfJobs.toString())
                    .setMethodParameter("http.method.retry-handler", getRetryHandler())
					.setAllowCircularRedirects();
			if (folder != null)
            	request.addQueryParam("folder", folder.getValue());
            // Unlike getJobs, sessionVal is passed as is, with no null-to-empty substitution.
            request.setBody(sessionVal);
            addSqtaAuthenticationTokenToRequest(request);
            Response response = request.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return handleRedirect(response, (JobList) response.asJson(jobListClass == null ? jobListClass = loadClass("com.bridalio.terminal.jobs.JobList") : jobListClass));
        } catch (Exception e) {
            log.error("getJobs REST request failed, details: ", e);
            throw new JobClientException("Failed to perform operation on job list", e);
        }
    }
    public JobList operationOverSelectedJobs(String terminalId, PrintFolderEnum folder, String operation, Long startAtJobId, Integer numberOfJobs, Session session)
            throws JobClientException {
        // Dereferences session outside any try block, so a null session throws
        // NullPointerException directly instead of JobClientException.
        return operationOverSelectedJobs(terminalId, folder, operation, startAtJobId, numberOfJobs, session.asJson().toJSONString());
    }
    /**
     * Posts to the same URL as getJobs, but folder is mandatory and sessionVal is sent unchanged
     * even when null.
     */
    public JobList selectJobs(String terminalId, PrintFolderEnum folder, Long startAtJobId, Integer numberOfJobs, String sessionVal)
            throws JobClientException {
        try {
            Request request = Request.post(getJobsUrl())
					.setMethodParameter("http.method.retry-handler", getRetryHandler())
					.setUriParam("terminalId", terminalId)
					.addQueryParam("folder", folder.getValue())
					.addQueryParam("startAt", startAtJobId == null ? null : startAtJobId.toString())
					.addQueryParam("pageSize", numberOfJobs == null ? null : numberOfJobs.toString())
					.setBody(sessionVal)
					.setAllowCircularRedirects();
            addSqtaAuthenticationTokenToRequest(request);
            Response response = request.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return handleRedirect(response, (JobList) response.asJson(jobListClass == null ? jobListClass = loadClass("com.bridalio.terminal.jobs.JobList") : jobListClass));
        } catch (Exception e) {
            log.error("getJobs REST request failed, details: ", e);
            throw new JobClientException("Failed to select jobs on job list", e);
        }
    }
    /**
     * Builds its own request instead of delegating. The session is serialized inside the try, so a
     * null session surfaces as JobClientException. The content type is also replaced with
     * application/json, which the String variant does not do.
     */
    public JobList selectJobs(String terminalId, PrintFolderEnum folder, Long startAtJobId, Integer numberOfJobs, Session session)
            throws JobClientException {
        try {
            Request request = Request.post(getJobsUrl())
					.setMethodParameter("http.method.retry-handler", getRetryHandler())
					.setUriParam("terminalId", terminalId)
					.addQueryParam("folder", folder.getValue())
					.addQueryParam("startAt", startAtJobId == null ? null : startAtJobId.toString())
					.addQueryParam("pageSize", numberOfJobs == null ? null : numberOfJobs.toString())
					.setBody(session.asJson().toJSONString())
					.setAllowCircularRedirects().replaceContentType("application/json");
            addSqtaAuthenticationTokenToRequest(request);
            Response response = request.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return handleRedirect(response, (JobList) response.asJson(jobListClass == null ? jobListClass = loadClass("com.bridalio.terminal.jobs.JobList") : jobListClass));
        } catch (Exception e) {
            log.error("getJobs REST request failed, details: ", e);
            throw new JobClientException("Failed to select jobs on job list", e);
        }
    }
    /**
     * Prints one job through "/{id}/print/" and returns the JobList parsed from the reply for the
     * given folder and page. folder is required, and sessionVal is sent unchanged.
     */
    public JobList printJob(final Long jobId, final String terminalId, final PrintFolderEnum folder,
			final Long startAtJobId, final Integer numberOfJobs,
			final String sessionVal)
			throws JobClientException {
        try {
            final Request request = Request.post(getJobsUrl().concat("/{id}/print/"))
					.setMethodParameter("http.method.retry-handler", getRetryHandler())
					.setUriParam("terminalId", terminalId)
					.setUriParam("id", jobId)
					.addQueryParam("folder", folder.getValue())
					.addQueryParam("startAt", startAtJobId == null ? null : startAtJobId.toString())
					.addQueryParam("pageSize", numberOfJobs == null ? null : numberOfJobs.toString())
					.setBody(sessionVal).setAllowCircularRedirects();
            addSqtaAuthenticationTokenToRequest(request);
            final Response response = request.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return handleRedirect(response, (JobList) response.asJson(jobListClass == null ? jobListClass = loadClass("com.bridalio.terminal.jobs.JobList") : jobListClass));
        } catch (Exception e) {
            log.error("printJob REST request failed, details: ", e);
            throw new JobClientException("Failed to print a job", e);
        }
    }
    /**
     * Follows the same shape as printJob against "/{id}/delete/", with folder required and the
     * session body sent unchanged.
     */
    public JobList deleteJob(final Long jobId, final String terminalId, final PrintFolderEnum folder,
			final Long startAtJobId, final Integer numberOfJobs,
			final String sessionVal)
            throws JobClientException {
        try {
            final Request request = Request.post(getJobsUrl().concat("/{id}/delete/"))
					.setMethodParameter("http.method.retry-handler", getRetryHandler())
					.setUriParam("terminalId", terminalId)
					.setUriParam("id", jobId)
					.addQueryParam("folder", folder.getValue())
					.addQueryParam("startAt", startAtJobId == null ? null : startAtJobId.toString())
					.addQueryParam("pageSize", numberOfJobs == null ? null : numberOfJobs.toString())
					.setBody(sessionVal).setAllowCircularRedirects();
            addSqtaAuthenticationTokenToRequest(request);
            final Response response = request.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return handleRedirect(response, (JobList) response.asJson(jobListClass == null ? jobListClass = loadClass("com.bridalio.terminal.jobs.JobList") : jobListClass));
        } catch (Exception e) {
            log.error("deleteJob REST request failed, details: ", e);
            throw new JobClientException("Failed to delete a job", e);
        }
    }
    /**
     * Follows the same shape as printJob against "/{id}/favorite/", differing only in its log text
     * and error message.
     */
    public JobList favoriteJob(final Long jobId, final String terminalId, final PrintFolderEnum folder,
			final Long startAtJobId, final Integer numberOfJobs,
			final String sessionVal) throws JobClientException {
        try {
            final Request request = Request.post(getJobsUrl().concat("/{id}/favorite/"))
					.setMethodParameter("http.method.retry-handler", getRetryHandler())
					.setUriParam("terminalId", terminalId)
					.setUriParam("id", jobId)
					.addQueryParam("folder", folder.getValue())
					.addQueryParam("startAt", startAtJobId == null ? null : startAtJobId.toString())
					.addQueryParam("pageSize", numberOfJobs == null ? null : numberOfJobs.toString())
					.setBody(sessionVal).setAllowCircularRedirects();
            addSqtaAuthenticationTokenToRequest(request);
            final Response response = request.execute();
            checkStatusCode(response.getStatusCode());
            updateStoredSqtaAuthenticationToken(response.getSqtaAuthenticationToken());
            return handleRedirect(response, (JobList) response.asJson(jobListClass == null ? jobListClass = loadClass("com.bridalio.terminal.jobs.JobList") : jobListClass));
        } catch (Exception e) {
            log.error("favoriteJob REST request failed, details: ", e);
            throw new JobClientException("Failed to favorite a job", e);
        }
    }
    /**
     * Leaves the error test to the inherited isHttpStatusError and puts the numeric code in the
     * message. For example, if 503 counts as an error, the message reads "Server returned server
     * error code 503".
     */
    private void checkStatusCode(final int statusCode) throws JobClientException {
        if (isHttpStatusError(statusCode))
            throw new JobClientException((new StringBuilder()).append("Server returned server error code ").append(statusCode).toString());
    }

    /**
     * Resolves a class by name for the cached fields. A missing class is rethrown as
     * NoClassDefFoundError with the original exception as its cause; because that is an Error, it
     * escapes the catch (Exception) blocks above.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
}
