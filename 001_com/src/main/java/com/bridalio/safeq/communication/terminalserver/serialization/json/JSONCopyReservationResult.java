/*
 * Reads a copy reservation reply. The text is parsed to a JSON object and checked for the required
 * Status and ReservedAmount keys by JSONUtils.validateAttributes. It is then turned into a
 * CopyReservationResult from a ReservationsStatus, a TransactionAmount parsed by JSONAmount, and
 * an optional transaction id. JSON syntax errors, and any IllegalStateException thrown in the try
 * block, become SerializationException with the input quoted.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;
import com.bridalio.safeq.communication.entity.CopyReservationResult;
import com.bridalio.safeq.communication.entity.ReservationResult;
import com.bridalio.safeq.communication.entity.ReservationsStatus;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class JSONCopyReservationResult {

    private static final String STATUS_ATTRIBUTE = "Status";
    private static final String TRANSACTION_ID_ATTRIBUTE = "TransactionId";
    private static final String RESERVED_AMOUNT_ATTRIBUTE = "ReservedAmount";

    /**
     * TransactionId is not required, so a reply without it still validates and yields a null id.
     */
    private static final String[] requiredAttributes = new String[] { STATUS_ATTRIBUTE, RESERVED_AMOUNT_ATTRIBUTE };

    static public CopyReservationResult parse(String serializedObject) throws SerializationException {
        try {
            JSONObject json = (JSONObject) JSONValue.parseWithException(serializedObject);
            JSONUtils.validateAttributes(json, requiredAttributes, ReservationResult.class);

            ReservationsStatus status = ReservationsStatus.findByValue(PrimitiveParser.parseInteger(json.get(STATUS_ATTRIBUTE)));
            TransactionAmount reservedMoney = JSONAmount.parse((JSONObject) json.get(RESERVED_AMOUNT_ATTRIBUTE));
            // Any JSON type is accepted and converted with toString, so a numeric id 17 becomes
            // "17".
            String transactionId = json.get(TRANSACTION_ID_ATTRIBUTE) == null ? null : json.get(TRANSACTION_ID_ATTRIBUTE).toString();

            return new CopyReservationResult(status, reservedMoney, transactionId);
        } catch (ParseException e) {
            throw new SerializationException("Unable to parse JSON object to [CopyReservationResult]. Object to parse: " + serializedObject, e);
        } catch (IllegalStateException e) {
            throw new SerializationException("Unable to find corresponding value to [ReservationsStatus]. Object to parse: " + serializedObject, e);
        }
    }

}
