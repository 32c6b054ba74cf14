/*
 * Strips the "d" wrapper from terminal server replies before callers parse them.
 */
package com.bridalio.safeq.communication.terminalserver.connection;

import com.bridalio.safeq.communication.exception.CommunicationException;

import eu.bridalio.logger.Logger;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class HttpHelper {

    private static final String SUBSYS = "JSONHelper";

    /**
     * Unwraps the value of the "d" property of the server's JSON response, if present.
     */
    public static String normalizeServerResponse(String rawResponse) throws CommunicationException {
        // A null reply passes through unchanged without parsing.
        if(rawResponse != null) {
            try {
                // Examples: {"d":"5"} gives "5", {"d":null} gives null, and {"x":1} or [1] are
                // returned as they came. Text that is not JSON throws CommunicationException.
                Object parsed = JSONValue.parseWithException(rawResponse);
                JSONObject json = parsed instanceof JSONObject ? (JSONObject) parsed : null;
                if (json != null && json.containsKey("d")) {
                    if (json.get("d") != null) {
                        rawResponse = json.get("d").toString();
                    } else {
                        rawResponse = null;
                    }
                }
            } catch(ParseException exception) {
                Logger.writeMessage("Unable to parse base response object " + rawResponse, SUBSYS, Logger.ERROR);

                throw new CommunicationException("Server is not responding with JSON. Response: " + rawResponse, exception);
            }
        }
        return rawResponse;
    }
}
