/*
 * Sends one print request for a collection of jobs for a user at the configured terminal and maps
 * the server's integer reply to a PrintResult. Each job is first turned into its serialized form
 * by serialize, then the whole body is posted under the Print method name.
 */
package com.bridalio.safeq.communication.terminalserver;

import com.bridalio.safeq.communication.PrintServiceCommunicator;
import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.connection.HTTPCommunicator;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;
import com.bridalio.safeq.print.entity.PrintJobRequest;
import com.bridalio.safeq.print.entity.PrintResult;

import eu.bridalio.config.ConfigFacade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.simple.JSONObject;

public class TerminalServerPrintCommunicator implements PrintServiceCommunicator {

    private final HTTPCommunicator communicator;
    private final ConfigFacade configuration;

    public TerminalServerPrintCommunicator(ConfigFacade configuration, HTTPCommunicator communicator) {
        this.configuration = configuration;
        this.communicator = communicator;
    }

    public PrintResult printJobs(String username, Collection printJobs) throws RemoteServerException,
            CommunicationException, SerializationException {

        JSONObject request = new JSONObject();
        request.put("userName", username);
        request.put("terminalId", configuration.getConfigData().getServerTerminalId());
        request.put("printJobs", serialize(printJobs));

        String result = communicator.sendRequest("Print", request.toJSONString());
        // The reply must be a plain integer string, for example "0" gives 0, which
        // PrintResult.findByValue then looks up.
        int value = PrimitiveParser.parseInteger(result);
        return PrintResult.findByValue(value);
    }

    /**
     * Every element must be a PrintJobRequest or the cast throws ClassCastException. Iterator
     * order is kept, and an empty collection gives an empty list.
     */
    private List serialize(Collection printJobs) {
        Iterator iterator = printJobs.iterator();
        List jsonPrintJobs = new ArrayList(printJobs.size());

        while (iterator.hasNext()) {
            jsonPrintJobs.add(((PrintJobRequest)iterator.next()).serialize());

        }
        return jsonPrintJobs;
    }
}
