/*
 * Converts between TransactionAmount and a JSON object with optional Money and Quotas members,
 * delegating each part to JSONMoney and JSONQuotas. The string parser only turns the text into a
 * JSONObject and hands it to the object parser. A syntax error becomes a SerializationException
 * that quotes the input.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.accounting.entity.entitlement.Money;
import com.bridalio.safeq.accounting.entity.entitlement.Quotas;
import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;
import com.bridalio.safeq.communication.exception.SerializationException;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class JSONAmount {

    private static final String JSON_MONEY_ATTRIBUTE = "Money";
    private static final String JSON_QUOTAS_ATTRIBUTE = "Quotas";

    static public TransactionAmount parse(String serializedObject) throws SerializationException {
        try {
            JSONObject json = (JSONObject)JSONValue.parseWithException(serializedObject);
            return parse(json);
        } catch (ParseException e) {
            throw new SerializationException("Unable to parse serialized object to an instance of [TransactionAmount]. Object to parse: " + serializedObject, e);
        }
    }

    static public TransactionAmount parse(JSONObject json) throws SerializationException {
        // An absent or JSON-null member is replaced by an empty Money or Quotas instead of being
        // rejected. For example, {"Money": {...}} yields the parsed money and a new Quotas(). A
        // member that is not a JSON object fails with ClassCastException, which is not converted.
        Money parsedMoney = json.get(JSON_MONEY_ATTRIBUTE) != null ? JSONMoney.parse((JSONObject) json.get(JSON_MONEY_ATTRIBUTE)) : new Money();
        Quotas parsedQuotas = json.get(JSON_QUOTAS_ATTRIBUTE) != null ? JSONQuotas.parse((JSONObject) json.get(JSON_QUOTAS_ATTRIBUTE)) : new Quotas();

        if (parsedMoney == null && parsedQuotas == null) {
            throw new SerializationException("At least one of money or quota must be provided");
        }
        
        return new TransactionAmount(parsedMoney, parsedQuotas);
    }

    static public JSONObject serialize(TransactionAmount amount) {
        JSONObject json = new JSONObject();

        json.put(JSON_MONEY_ATTRIBUTE, JSONMoney.serialize(amount.getMoney()));
        json.put(JSON_QUOTAS_ATTRIBUTE, JSONQuotas.serialize(amount.getQuotas()));

        return json;
    }

}
