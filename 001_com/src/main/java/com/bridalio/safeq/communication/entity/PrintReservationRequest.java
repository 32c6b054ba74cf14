/*
 * Builds the JSON form of a print job reservation from the job's price, its id and an operation
 * id. fromPrintRequest takes these from a PrintRequest, and serializeList turns a list of requests
 * into a JSON array by calling serialize on each one.
 */
package com.bridalio.safeq.communication.entity;

import com.bridalio.safeq.terminal.printing.sret.PrintRequest;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class PrintReservationRequest {

    private static final String AMOUNT_ATTRIBUTE = "Amount";

    private static final String JOB_ID_ATTRIBUTE = "JobId";

    private static final String OPERATION_ID_ATTRIBUTE = "OperationId";

    private BigDecimal amount;

    /**
     * The constructor always overwrites this default.
     */
    private long jobId = 0;

    private String operationId;

    public PrintReservationRequest(String operationId, BigDecimal amount, long jobId) {
        this.operationId = operationId;
        this.amount = amount;
        this.jobId = jobId;
    }

    public JSONObject serialize() {
        JSONObject jsonObject = new JSONObject();
        // The amount is sent as text, so a value such as 1.50 is written as "1.50"; a null amount
        // is stored as a JSON null.
        jsonObject.put(AMOUNT_ATTRIBUTE, amount == null ? null : amount.toString());
        jsonObject.put(OPERATION_ID_ATTRIBUTE, operationId);
        // Boxed to Long because JSONObject holds objects only.
        jsonObject.put(JOB_ID_ATTRIBUTE, new Long(jobId));

        return jsonObject;
    }

    /**
     * Each element must be a PrintReservationRequest or the cast fails; order is kept, and an
     * empty list yields an empty array.
     */
    public static JSONArray serializeList(List requests) {
        JSONArray result = new JSONArray();

        Iterator iterator = requests.iterator();
        while (iterator.hasNext()) {
            PrintReservationRequest request = (PrintReservationRequest) iterator.next();

            result.add(request.serialize());
        }

        return result;
    }

    public static PrintReservationRequest fromPrintRequest(PrintRequest request) {
        // The session id is used as the operation id and the parser price as the amount.
        return new PrintReservationRequest(request.getSessionId(), request.getParserPrice(), request.getJobId());
    }

    public String toString() {
        return "ReservationRequest{" +
                "amount: [" + amount + "]" +
                ", operationId: [" + operationId + "]" + '}';
    }
}
