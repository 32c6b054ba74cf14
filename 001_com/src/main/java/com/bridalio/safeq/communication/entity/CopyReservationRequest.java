/*
 * Holds the data for reserving a copy job's cost and turns it into a JSON object for sending. One
 * constructor sets an operation id and the other a transaction id, so a request normally carries
 * just one of the two, and serialize writes only the ids that are set next to the amount.
 */
package com.bridalio.safeq.communication.entity;

import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONAmount;

import org.json.simple.JSONObject;

public class CopyReservationRequest {

    private static final String OPERATION_ID_ATTRIBUTE = "OperationId";

    private static final String TRANSACTION_ID_ATTRIBUTE = "TransactionId";

    private static final String AMOUNT_ATTRIBUTE = "Amount";

    private String transactionId;

    private String operationId;

    private TransactionAmount amount;

    public CopyReservationRequest(String operationId, TransactionAmount amount){
        this.operationId = operationId;
        this.amount = amount;
    }

    public CopyReservationRequest(TransactionAmount amount,String transactionId){
        this.transactionId = transactionId;
        this.amount = amount;
    }


    /**
     * The unchecked warning comes from the raw map type of JSONObject, whose put takes untyped
     * keys and values.
     */
    @SuppressWarnings("unchecked")
    public JSONObject serialize() {
        JSONObject jsonObject = new JSONObject();
        // An id left null by the constructor that was used is left out of the object rather than
        // written as a JSON null.
        if (operationId != null)
            jsonObject.put(OPERATION_ID_ATTRIBUTE, operationId);
        if (transactionId != null)
            jsonObject.put(TRANSACTION_ID_ATTRIBUTE, transactionId);
        // The amount is written on every call, converted by JSONAmount, whichever id was given.
        jsonObject.put(AMOUNT_ATTRIBUTE, JSONAmount.serialize(amount));
        return jsonObject;
    }

    public String toString() {
        return "ReservationRequest{" +
                ", operationId: [" + operationId + "]" +
                ", transactionId: [" + transactionId + "]" +
                ", amount: [" + amount + "]" +
                '}';
    }
}
