/*
 * Converts a Balance to and from a JSON object holding an integer EntitlementType code plus Money
 * and Quotas members. Serialising writes all three, delegating money and quotas to JSONMoney and
 * JSONQuotas. Parsing reads the type code and maps it through EntitlementType.valueOf. It then
 * builds the Balance, using an empty Money or Quotas for any absent member. The string parser
 * wraps JSON syntax errors in SerializationException, and the object parser does the same for
 * IllegalArgumentException.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.accounting.entity.entitlement.Balance;
import com.bridalio.safeq.accounting.entity.entitlement.EntitlementType;
import com.bridalio.safeq.accounting.entity.entitlement.Money;
import com.bridalio.safeq.accounting.entity.entitlement.Quotas;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class JSONBalance {

    private final static String JSON_ENTITLEMENT_TYPE_ATTRIBUTE = "EntitlementType";
    private final static String JSON_MONEY_ATTRIBUTE = "Money";
    private final static String JSON_QUOTAS_ATTRIBUTE = "Quotas";

    static public JSONObject serialize(Balance balance) {
        JSONObject json = new JSONObject();

        json.put(JSON_MONEY_ATTRIBUTE, JSONMoney.serialize(balance.getMoney()));
        json.put(JSON_QUOTAS_ATTRIBUTE, JSONQuotas.serialize(balance.getQuotas()));
        // The entitlement type is stored as its numeric value, the same code that parse reads
        // back.
        json.put(JSON_ENTITLEMENT_TYPE_ATTRIBUTE, new Integer(balance.getEntitlementType().getValue()));

        return json;
    }

    static public Balance parse(String serializedObject) throws SerializationException {
        try {
            JSONObject json = (JSONObject) JSONValue.parseWithException(serializedObject);
            return parse(json);
        } catch (ParseException e) {
            throw new SerializationException("Unable to parse serialized object to [Balance]. Object to parse: " + serializedObject, e);
        }
    }

    static public Balance parse(JSONObject json) throws SerializationException {
        try {
            // The value's toString is parsed, so a JSON number 2 and the string "2" both give 2.
            // Non-integer text raises SerializationException from PrimitiveParser.
            int entitlementTypeValue = PrimitiveParser.parseInteger(json.get(JSON_ENTITLEMENT_TYPE_ATTRIBUTE).toString());
            EntitlementType entitlementType = EntitlementType.valueOf(entitlementTypeValue);

            Money parsedMoney = json.get(JSON_MONEY_ATTRIBUTE) != null ? JSONMoney.parse((JSONObject) json.get(JSON_MONEY_ATTRIBUTE)) : new Money();
            Quotas parsedQuotas = json.get(JSON_QUOTAS_ATTRIBUTE) != null ? JSONQuotas.parse((JSONObject) json.get(JSON_QUOTAS_ATTRIBUTE)) : new Quotas();

            return new Balance(entitlementType, parsedMoney, parsedQuotas);
        } catch (IllegalArgumentException e) {
            throw new SerializationException("Enum values does not represent an enum in [QuotaOperation]. Object to parse: " + json.toJSONString(), e);
        }
    }

}
