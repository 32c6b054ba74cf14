/*
 * Reads the answer to a reservation call from JSON text into a status plus a list of
 * per-reservation results. parseJson parses the text, checks that both attributes are present, and
 * fills a bare instance through the private constructor. Parsing and lookup failures are rethrown
 * as SerializationException carrying the raw input, so callers handle a single exception type.
 */
package com.bridalio.safeq.communication.entity;

import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONReservationResult;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class CreateReservationResult {

    private static final String JSON_RESULT_ENUM = "ReservationResultEnum";

    private static final String JSON_RESERVATION_RESULTS = "ReservationResults";

    /**
     * Both attributes must be present; JSONUtils.validateAttributes checks them before any value
     * is read.
     */
    private static final String[] requiredAttributes = new String[]{JSON_RESULT_ENUM, JSON_RESERVATION_RESULTS};

    private ReservationsStatus reservationsStatus;

    /**
     * The list is raw; its elements are whatever JSONReservationResult.parseList produces.
     */
    private List reservationResultList;

    public CreateReservationResult(ReservationsStatus reservationsStatus) {
        // Defaults to an empty list, so getReservationResultList returns an empty list rather than
        // null for results built this way.
        this(reservationsStatus, new ArrayList(0));
    }

    public CreateReservationResult(ReservationsStatus reservationsStatus, List reservationResultList) {
        this.reservationsStatus = reservationsStatus;
        this.reservationResultList = reservationResultList;
    }

    private CreateReservationResult() {
        // empty constructor is only used for json parsing
    }

    public ReservationsStatus getStatus() {
        return reservationsStatus;
    }

    public List getReservationResultList() {
        return reservationResultList;
    }

    public static CreateReservationResult parseJson(String value) throws SerializationException {
        try {
            JSONObject obj = (JSONObject) JSONValue.parseWithException(value);
            JSONUtils.validateAttributes(obj, requiredAttributes, CreateReservationResult.class);

            CreateReservationResult result = new CreateReservationResult();

            // The numeric code is mapped to a shared constant, so 0 yields OK and isSuccessful
            // works; an unknown code such as 9 makes findByValue throw IllegalStateException,
            // which is caught below.
            result.reservationsStatus = ReservationsStatus.findByValue(PrimitiveParser.parseInteger(obj.get(JSON_RESULT_ENUM)));
            // The cast assumes the attribute holds a JSON array.
            result.reservationResultList = JSONReservationResult.parseList((JSONArray) obj.get(JSON_RESERVATION_RESULTS));

            return result;
        } catch (ParseException e) {
            throw new SerializationException("Unable to parse serialized object to an instance of [CreateReservationResult]. Object to parse: " + value, e);
        } catch (IllegalArgumentException e) {
            throw new SerializationException("Enum values does not represent an enum in [CreateReservationResult]. Object to parse: " + value, e);
        } catch (IllegalStateException e) {
            throw new SerializationException("Unable to find corresponding value to [ReservationsStatus]. Object to parse: " + value, e);
        }
    }

    /**
     * True only for the OK constant; any other status, or null, is false.
     */
    public boolean isSuccessful(){
        return ReservationsStatus.OK.equals(reservationsStatus);
    }
}
