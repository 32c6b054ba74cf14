/*
 * Converts between the accounting Money entity and json-simple objects: parse reads a JSONObject
 * into a Money, and serialize turns a Money back into a JSONObject. Parsing checks the Amount key
 * through JSONUtils.validateAttributes before reading any field. It fills the personal and virtual
 * figures with zero when they are absent and passes the three formatted strings to PrimitiveParser
 * as they come. Serializing writes just the Amount.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.accounting.entity.entitlement.Money;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;

import java.math.BigDecimal;

import org.json.simple.JSONObject;

public class JSONMoney {
    private static final String JSON_AMOUNT_ATTRIBUTE = "Amount";
    private static final String JSON_PERSONAL_ATTRIBUTE = "Personal";
    private static final String JSON_VIRTUAL_ATTRIBUTE = "Virtual";
    private static final String JSON_AMOUNT_FORMATTED__ATTRIBUTE = "AmountFormatted";
    private static final String JSON_PERSONAL_FORMATTED_ATTRIBUTE = "PersonalFormatted";
    private static final String JSON_VIRTUAL_FORMATTED_ATTRIBUTE = "VirtualFormatted";

    public static Money parse(JSONObject value) throws SerializationException {
        // Amount is the only required key, and this check is what lets the next line call toString
        // on it without a null test.
        JSONUtils.validateAttributes(value, new String[] { JSON_AMOUNT_ATTRIBUTE }, Money.class);
        return new Money(PrimitiveParser.parseBigDecimal(value.get(JSON_AMOUNT_ATTRIBUTE).toString()),
                PrimitiveParser.parseBigDecimal(value.get(JSON_PERSONAL_ATTRIBUTE), new BigDecimal("0")),
                PrimitiveParser.parseBigDecimal(value.get(JSON_VIRTUAL_ATTRIBUTE), new BigDecimal("0")),
                PrimitiveParser.parseString(value.get(JSON_AMOUNT_FORMATTED__ATTRIBUTE)),
                PrimitiveParser.parseString(value.get(JSON_PERSONAL_FORMATTED_ATTRIBUTE)),
                PrimitiveParser.parseString(value.get(JSON_VIRTUAL_FORMATTED_ATTRIBUTE)));
    }

    @SuppressWarnings("unchecked")
    public static JSONObject serialize(Money money) {
        // A null Money yields a null object rather than an empty one.
        if (money == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        json.put(JSON_AMOUNT_ATTRIBUTE, money.getAmount());
        return json;
    }
}
