/*
 * Converts QuotaItem arrays to and from JSON arrays of objects, each holding an operation code and
 * a long value. parseArray walks the array in order and maps each element through parse, and
 * serializeArray does the reverse through serialize. Operations travel as their integer value and
 * are turned back into a QuotaOperation with valueOf.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.accounting.entity.entitlement.QuotaItem;
import com.bridalio.safeq.accounting.entity.entitlement.QuotaOperation;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class JSONQuotaItem {
    private static final String JSON_OPERATION_ATTRIBUTE = "QuotaOperation";
    private static final String JSON_VALUE_ATTRIBUTE = "Value";

    public static QuotaItem[] parseArray(JSONArray obj) throws SerializationException {
        List result = new ArrayList();

        for (Iterator iterator = obj.iterator(); iterator.hasNext();) {
            // Each element must be a JSONObject, or the cast fails.
            JSONObject json = (JSONObject) iterator.next();
            result.add(parse(json));
        }

        // The input order is kept, and an empty array yields a zero-length QuotaItem array.
        return (QuotaItem[]) result.toArray(new QuotaItem[result.size()]);
    }

    @SuppressWarnings("unchecked")
    public static JSONArray serializeArray(QuotaItem[] quotaItems) {
        JSONArray json = new JSONArray();

        for (int i = 0; i < quotaItems.length; i++) {
            json.add(serialize(quotaItems[i]));
        }

        return json;
    }

    @SuppressWarnings("unchecked")
    private static JSONObject serialize(QuotaItem quotaItem) {
        JSONObject json = new JSONObject();
        json.put(JSON_OPERATION_ATTRIBUTE, new Integer(quotaItem.getOperation().getValue()));
        // The value is boxed as a Long, matching the long that parse reads back with parseLong.
        json.put(JSON_VALUE_ATTRIBUTE, new Long(quotaItem.getValue()));

        return json;
    }

    private static QuotaItem parse(JSONObject obj) throws SerializationException {
        try {
            // An unknown operation code surfaces as an IllegalArgumentException from valueOf and
            // is rewrapped below with the object's JSON text.
            QuotaOperation operation = QuotaOperation.valueOf(PrimitiveParser.parseInteger(obj.get(JSON_OPERATION_ATTRIBUTE)));
            long quotaValue = PrimitiveParser.parseLong(obj.get(JSON_VALUE_ATTRIBUTE));
            return new QuotaItem(operation, quotaValue);
        } catch (IllegalArgumentException e) {
            throw new SerializationException("Enum values does not represent an enum in [QuotaOperation]. Object to parse: " + obj.toJSONString(), e);
        }
    }

}
