/*
 * Wraps the quota item array in a JSON object under the Values key and hands the items to
 * JSONQuotaItem in both directions; serializing a null Quotas gives null.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.accounting.entity.entitlement.Quotas;
import com.bridalio.safeq.communication.exception.SerializationException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class JSONQuotas {
    private static final String JSON_VALUES_ATTRIBUTE = "Values";

    public static Quotas parse(JSONObject value) throws SerializationException {
        JSONUtils.validateAttributes(value, new String[] { JSON_VALUES_ATTRIBUTE }, Quotas.class);
        // The Values entry must be a JSON array, while the validation above only ensures it is
        // non-null.
        JSONArray quotaItems = (JSONArray) value.get(JSON_VALUES_ATTRIBUTE);

        return new Quotas(JSONQuotaItem.parseArray(quotaItems));
    }

    @SuppressWarnings("unchecked")
    public static JSONObject serialize(Quotas quotas) {
        if (quotas == null) {
            return null;
        }

        JSONObject obj = new JSONObject();

        obj.put(JSON_VALUES_ATTRIBUTE, JSONQuotaItem.serializeArray(quotas.getQuotas()));
        return obj;
    }

}
