/*
 * Sends job-management requests for one user at this terminal (listing, detail, delete, favorite
 * toggle, finishing options, preview and job-name rendering) and parses the replies. Each public
 * method builds a JSON object, hands its text to the injected HTTPCommunicator under a fixed
 * method name, then decodes the reply with a JSON or primitive parser. Most requests carry the
 * configured terminal id and the user name, and listing, detail and finishing requests also carry
 * the terminal encoding. Byte replies are fetched with response logging off and become null when
 * the reply is null. The class keeps no state beyond its two collaborators, so calls need no
 * particular order.
 */
package com.bridalio.safeq.communication.terminalserver;

import com.bridalio.safeq.communication.JobServiceCommunicator;
import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.connection.HTTPCommunicator;
import com.bridalio.safeq.communication.terminalserver.connection.TerminalServerCommunicator;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONPrintJobDetail;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONSafeQPrintJob;
import com.bridalio.safeq.jobs.entity.FinishingOptions;
import com.bridalio.safeq.jobs.entity.JobFolder;
import com.bridalio.safeq.jobs.entity.PrintJobDetail;
import com.bridalio.safeq.jobs.entity.SafeQPrintJob;
import com.bridalio.safeq.ui.dimension.Dimension;

import eu.bridalio.config.ConfigFacade;

import java.util.Collection;
import java.util.List;

import jp.co.ricoh.dsdk.system.CharCode;

import org.json.simple.JSONObject;

/**
 * Get jobs through the communication with Terminal Server.
 */
public class TerminalServerJobServiceCommunicator implements JobServiceCommunicator {
    private static final String SUBSYS = "TerminalServerJobServiceCommunicator";

    /**
     * Font size sent with each render request; it is boxed because the JSON map holds objects.
     */
    private static final Integer DEFAULT_FONT_SIZE = new Integer(12);

    private final ConfigFacade configuration;
    private final HTTPCommunicator communicator;

    /**
     * The concrete communicator type is accepted here, but the field keeps only the
     * HTTPCommunicator interface, so every request goes through sendRequest.
     */
    public TerminalServerJobServiceCommunicator(ConfigFacade configuration, TerminalServerCommunicator communicator) {
        this.configuration = configuration;
        this.communicator = communicator;
    }

    /**
     * The folder is sent as its numeric value, and the reply text is parsed into a list of print
     * jobs by JSONSafeQPrintJob.parseList.
     */
    public List loadJobsByFolder(String username, JobFolder jobFolder) throws CommunicationException,
            RemoteServerException, SerializationException {
        JSONObject request = createLoadJobsRequest(username, jobFolder);
        String response = communicator.sendRequest("LoadJobsByFolder", request.toJSONString());

        return JSONSafeQPrintJob.parseList(response);
    }

    /**
     * Same flow as loadJobsByFolder but with no folder field, sent under the LoadJobsPrintAll
     * method name.
     */
    public List loadJobsPrintAll(String username) throws CommunicationException, RemoteServerException,
            SerializationException {
        JSONObject request = createLoadJobsPrintAllRequest(username);
        String response = communicator.sendRequest("LoadJobsPrintAll", request.toJSONString());

        return JSONSafeQPrintJob.parseList(response);
    }

    /**
     * The server's reply is discarded, so failure surfaces only through the thrown exceptions.
     */
    public void deleteJobs(String username, Collection jobIds) throws CommunicationException, RemoteServerException,
            SerializationException {

        JSONObject request = createJobActionRequest(username, jobIds);
        communicator.sendRequest("DeleteJobs", request.toJSONString());
    }

    /**
     * Uses the same request shape as deleteJobs (terminal, user and ids, with no encoding); only
     * the method name differs.
     */
    public void toggleFavoriteFlag(String username, Collection jobIds) throws CommunicationException,
            RemoteServerException, SerializationException {
        JSONObject request = createJobActionRequest(username, jobIds);
        communicator.sendRequest("ToggleFavorite", request.toJSONString());
    }

    /**
     * The job id is boxed as a Long for the JSON map, and the reply is parsed into one
     * PrintJobDetail.
     */
    public PrintJobDetail loadJobDetail(long jobId, String username) throws CommunicationException,
            RemoteServerException, SerializationException {
        JSONObject request = createLoadJobDetailRequest(jobId, username);
        String response = communicator.sendRequest("LoadJobDetail", request.toJSONString());

        return JSONPrintJobDetail.parse(response);
    }

    /**
     * Logging is off because the reply carries byte data. A null reply, as returned when the
     * server's "d" value is null, gives null instead of being parsed.
     */
    public byte[] renderJobName(String jobName) throws CommunicationException, RemoteServerException,
            SerializationException {
        JSONObject request = createRenderJobNameRequest(jobName);
        String response = communicator.sendRequest("RenderString", request.toJSONString(), false);

        return response == null ? null : PrimitiveParser.parseByteArray(response);
    }

    public SafeQPrintJob setFinishingOptions(String username, SafeQPrintJob safeQPrintJob,
            FinishingOptions finishingOptions) throws CommunicationException, RemoteServerException,
            SerializationException {

        JSONObject request = new JSONObject();
        // The terminal id is read from configuration on each call, so a changed configuration
        // applies to the next request.
        request.put("terminalId", configuration.getConfigData().getServerTerminalId());
        request.put("userName", username);
        request.put("jobId", new Long(safeQPrintJob.getJobId()));
        request.put("encoding", getTerminalEncoding());
        // The finishing options supply their own JSON object through toJSONOjbect, which is nested
        // under one key.
        request.put("finishingOptions", finishingOptions.toJSONOjbect());

        // Logging is requested explicitly here, and the reply is parsed as the updated print job.
        String response = communicator.sendRequest("SetFinishingOptions", request.toJSONString(), true);
        return JSONSafeQPrintJob.parse(response);
    }

    private JSONObject createLoadJobsRequest(String username, JobFolder jobFolder) {
        JSONObject request = new JSONObject();
        request.put("terminalId", configuration.getConfigData().getServerTerminalId());
        request.put("userName", username);
        request.put("folder", new Integer(jobFolder.getValue()));
        request.put("encoding", getTerminalEncoding());

        return request;
    }

    private JSONObject createLoadJobsPrintAllRequest(String username) {
        JSONObject request = new JSONObject();
        request.put("terminalId", configuration.getConfigData().getServerTerminalId());
        request.put("userName", username);
        request.put("encoding", getTerminalEncoding());

        return request;
    }

    /**
     * Shared by deleteJobs and toggleFavoriteFlag; the id collection is put in the map as given.
     */
    private JSONObject createJobActionRequest(String username, Collection jobIds) {
        JSONObject request = new JSONObject();
        request.put("terminalId", configuration.getConfigData().getServerTerminalId());
        request.put("userName", username);
        request.put("jobIds", jobIds);

        return request;
    }

    private JSONObject createLoadJobDetailRequest(long jobId, String username) {
        JSONObject request = new JSONObject();
        request.put("terminalId", configuration.getConfigData().getServerTerminalId());
        request.put("jobId", new Long(jobId));
        request.put("userName", username);
        request.put("encoding", getTerminalEncoding());

        return request;
    }

    /**
     * Width and height come from the Dimension, the request has no encoding field, and the reply
     * is decoded like renderJobName's: logging off and null passed through.
     */
    public byte[] loadJobPreview(long jobId, Dimension size, String username) throws CommunicationException,
            RemoteServerException, SerializationException {

        JSONObject request = new JSONObject();
        request.put("terminalId", configuration.getConfigData().getServerTerminalId());
        request.put("jobId", new Long(jobId));
        request.put("width", new Integer(size.getWidth()));
        request.put("height", new Integer(size.getHeight()));
        request.put("userName", username);

        String response = communicator.sendRequest("LoadJobPreview", request.toJSONString(), false);

        return response == null ? null : PrimitiveParser.parseByteArray(response);
    }

    /**
     * Carries only the text and font size, with no terminal or user, so rendering depends only on
     * the job name.
     */
    private JSONObject createRenderJobNameRequest(String jobName) {
        JSONObject request = new JSONObject();
        request.put("text", jobName);
        request.put("fontSize", DEFAULT_FONT_SIZE);

        return request;
    }

    /**
     * Wraps the device's current CharCode value as a Short for the JSON map; it is read on each
     * request rather than cached.
     */
    private Short getTerminalEncoding() {
        return new Short(CharCode.getCharCode());
    }

}
