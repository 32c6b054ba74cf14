/*
 * Parses entitlement settings text into an EntitlementSettings. Only HasEntitlementAccount is
 * required up front. The balance and the two reservation steps are each parsed only when present,
 * through JSONBalance and JSONAmount, and the black-and-white step falls back to the general step.
 * After parsing, a user with an entitlement account must have both a balance and a reservation
 * step, or the settings are rejected.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.accounting.entity.entitlement.Balance;
import com.bridalio.safeq.accounting.entity.entitlement.EntitlementSettings;
import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class JSONEntitlementSettings {
    private final static String HAS_ENTITLEMENT_ATTRIBUTE = "HasEntitlementAccount";
    private final static String BALANCE_ATTRIBUTE = "EntitlementBalance";
    private final static String RESERVATION_STEP_ATTRIBUTE = "CopyReservationStep";
    private final static String BW_RESERVATION_STEP_ATTRIBUTE = "CopyBwReservationStep";
    
    static public EntitlementSettings parse(String serializedObject) throws SerializationException {
        try {
            JSONObject json = (JSONObject)JSONValue.parseWithException(serializedObject);
            JSONUtils.validateAttributes(json, new String[] { HAS_ENTITLEMENT_ATTRIBUTE }, EntitlementSettings.class);
            
            // Accepts true or false in any letter case, as a JSON boolean or a string. Other
            // values throw SerializationException.
            boolean hasEntitlementAccount = PrimitiveParser.parseBoolean(json.get(HAS_ENTITLEMENT_ATTRIBUTE));
            
            Balance balance = null;
            if (json.get(BALANCE_ATTRIBUTE) != null) {
                balance = JSONBalance.parse((JSONObject)json.get(BALANCE_ATTRIBUTE));
            }
            TransactionAmount reservationStep = null;
            if (json.get(RESERVATION_STEP_ATTRIBUTE) != null) {
                reservationStep = JSONAmount.parse((JSONObject)json.get(RESERVATION_STEP_ATTRIBUTE));
            }
            TransactionAmount bwReservationStep = null;
            if (json.get(BW_RESERVATION_STEP_ATTRIBUTE) != null) {
                bwReservationStep = JSONAmount.parse((JSONObject)json.get(BW_RESERVATION_STEP_ATTRIBUTE));
            } else {
                // If only CopyReservationStep is sent, both steps share the same TransactionAmount
                // instance. If neither is sent, both stay null.
                bwReservationStep = reservationStep;
            }
            
            // Without an account, missing parts stay null and are accepted. With an account, a
            // balance but no CopyReservationStep is rejected, even if CopyBwReservationStep is
            // present.
            if (hasEntitlementAccount && (balance == null || reservationStep == null)) {
                throw new SerializationException("At least one of money or quota must be provided");
            }
            
            return new EntitlementSettings(balance, hasEntitlementAccount, reservationStep, bwReservationStep);
        } catch (ParseException e) {
            throw new SerializationException("Unable to parse serialized object to an instance of [EntitlementAmount]. Object to parse: " + serializedObject, e);
        }
    }
}
