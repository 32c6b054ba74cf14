/*
 * Maps ReservationResult to and from JSON objects holding a success flag plus transaction and
 * operation ids. Text input goes through parse(String), which parses it and hands the object to
 * the private parse(JSONObject). parseList applies that same private method to each element of an
 * array that is already parsed. Only the success flag is required.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.communication.entity.ReservationResult;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class JSONReservationResult {
    /**
     * serialize and parse both use this constant, so changing its spelling changes the key on both
     * sides of the format.
     */
    private static final String SUCCESSFUL_ATTRIBUTE = "Sucessful";
    private static final String TRANSACTION_ID_ATTRIBUTE = "TransactionId";
    private static final String OPERATION_ID_ATTRIBUTE = "OperationId";

    private static final String requiredAttributes[] = new String[] { SUCCESSFUL_ATTRIBUTE };

    @SuppressWarnings("unchecked")
    public static JSONObject serialize(ReservationResult reservationResult) {
        JSONObject json = new JSONObject();
        // isSuccessful is autoboxed to a Boolean, and the ids are put as returned, so a null id is
        // stored as a null value.
        json.put(SUCCESSFUL_ATTRIBUTE, reservationResult.isSuccessful());
        json.put(TRANSACTION_ID_ATTRIBUTE, reservationResult.getTransactionId());
        json.put(OPERATION_ID_ATTRIBUTE, reservationResult.getOperationId());

        return json;
    }

    public static List parseList(JSONArray json) throws SerializationException {
        // An empty array gives a new, empty list.
        if (json.isEmpty()) {
            return new ArrayList(0);
        }

        List result = new ArrayList(json.size());
        Iterator it = json.iterator();
        while (it.hasNext()) {
            // Each element must be a JSONObject, and elements are parsed in array order.
            result.add(parse((JSONObject) it.next()));
        }

        return result;
    }

    public static ReservationResult parse(String serializedObject) throws SerializationException {
        JSONObject json;
        try {
            json = (JSONObject) JSONValue.parseWithException(serializedObject);
            return parse(json);
        } catch (ParseException e) {
            throw new SerializationException("Unable to parse JSON object to ReservationResult. Object to parse: " + serializedObject, e);
        }
    }

    private static ReservationResult parse(JSONObject jsonObject) throws SerializationException {
        JSONUtils.validateAttributes(jsonObject, requiredAttributes, ReservationResult.class);
        String transactionId = null;
        String operationId = null;
        // The validation above guarantees the flag is non-null, so toString cannot hit a null
        // here.
        boolean successful = PrimitiveParser.parseBoolean(jsonObject.get(SUCCESSFUL_ATTRIBUTE).toString());
        // Ids are read only when the reservation succeeded: for {"Sucessful": false,
        // "TransactionId": "t1"} both ids stay null even though one is present.
        if (successful) {
            if (jsonObject.get(TRANSACTION_ID_ATTRIBUTE) != null) {
                transactionId = jsonObject.get(TRANSACTION_ID_ATTRIBUTE).toString();
            }
            if (jsonObject.get(OPERATION_ID_ATTRIBUTE) != null) {
                operationId = jsonObject.get(OPERATION_ID_ATTRIBUTE).toString();
            }
        }

        return new ReservationResult(transactionId, operationId, successful);
    }
}
