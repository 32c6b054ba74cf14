/*
 * Turns JSON text into SafeQPrintJob entities, either a single object or an array of them. Both
 * public entry points parse the text and route each object through the private parse. That method
 * checks the required keys with JSONUtils.validateAttributes and then hands the JSONObject to
 * SafeQPrintJob.parse. Parse failures, and for lists wrong element types, are rewrapped as a
 * SerializationException with the original text.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.jobs.entity.SafeQPrintJob;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class JSONSafeQPrintJob {
    public static final String ID_ATTRIBUTE = "Id";
    public static final String TITLE_ATTRIBUTE = "Title";
    public static final String OWNER_ATTRIBUTE = "Owner";
    public static final String QUEUE_ATTRIBUTE = "Queue";
    public static final String PRICE_ATTRIBUTE = "Price";
    public static final String STATUS_ATTRIBUTE = "Status";
    public static final String FAVORITE_ATTRIBUTE = "IsFavorite";
    public static final String COMPATIBILITY_ATTRIBUTE = "CompatibleWithDevice";
    public static final String DATE_ATTRIBUTE = "AcceptTime";
    public static final String IS_DOUBLE_BYTE_ATTRIBUTE = "IsMultiLang";
    public static final String FINISHING_OPTIONS = "FinishingOptions";

    /**
     * Price, IsMultiLang and FinishingOptions are left out, so validation here lets them be
     * absent.
     */
    private static final String requiredAttributes[] = new String[] { ID_ATTRIBUTE, TITLE_ATTRIBUTE, OWNER_ATTRIBUTE, QUEUE_ATTRIBUTE, STATUS_ATTRIBUTE, FAVORITE_ATTRIBUTE, COMPATIBILITY_ATTRIBUTE, DATE_ATTRIBUTE };

    public static SafeQPrintJob parse(String value) throws SerializationException {
        JSONObject obj;

        try {
            obj = (JSONObject) JSONValue.parseWithException(value);
            return parse(obj);
        } catch (ParseException e) {
            throw new SerializationException("Unable to parse serialized object to an instance of [PrintJob]. Object to parse: " + value, e);
        }
    }

    public static List parseList(String value) throws SerializationException {
        JSONObject obj;

        try {
            // The result keeps the array order, and an empty array gives an empty list.
            List result = new ArrayList();
            JSONArray array = (JSONArray) JSONValue.parseWithException(value);

            for (Iterator iterator = array.iterator(); iterator.hasNext();) {
                obj = (JSONObject) iterator.next();
                result.add(parse(obj));
            }

            return result;
        } catch (ParseException e) {
            throw new SerializationException("Unable to parse serialized object to an array [PrintJob]. Object to parse: " + value, e);
        } catch (ClassCastException e) {
            throw new SerializationException("Object in array is not JSON. Object to parse: " + value, e);
        }
    }

    private static SafeQPrintJob parse(JSONObject json) throws SerializationException {
        // Validation runs first, so SafeQPrintJob.parse receives an object whose keys from
        // requiredAttributes are all non-null.
        JSONUtils.validateAttributes(json, requiredAttributes, SafeQPrintJob.class);

        return SafeQPrintJob.parse(json);
    }
}
