/*
 * Holds the shared presence check that the parsers run before reading required keys.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.communication.exception.SerializationException;

import org.json.simple.JSONObject;

public class JSONUtils {
    public static void validateAttributes(JSONObject json, String[] attributes, Class classToParse) throws SerializationException {
        for (int i = 0; i < attributes.length; i++) {
            // JSONObject.get returns null both for a missing key and for a key mapped to JSON
            // null, so {"Amount": null} fails like a missing Amount. The first missing name in
            // array order is the one reported.
            if (json.get(attributes[i]) == null) { throw new SerializationException("Unable to parse object [" + json + "] to " + classToParse.getName() + ". Missing property: " + attributes[i]); }
        }
    }
}
