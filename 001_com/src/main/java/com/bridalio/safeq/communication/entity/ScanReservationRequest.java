/*
 * Builds the JSON form of a scan job reservation from an operation id and the accounted job data.
 */
package com.bridalio.safeq.communication.entity;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONAccountedJob;

import org.json.simple.JSONObject;

public class ScanReservationRequest {

    private static final String OPERATION_ID_ATTRIBUTE = "OperationId";

    private static final String ACCOUNTING_DATA_ATTRIBUTE = "AccountingData";

    private AccountedJob accountedJob;

    private String operationId;

    public ScanReservationRequest(String operationId, AccountedJob accountedJob) {
        this.operationId = operationId;
        this.accountedJob = accountedJob;
    }

    public JSONObject serialize() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(OPERATION_ID_ATTRIBUTE, operationId);
        // The accounting data is embedded as a JSON string, not as a nested object, so the
        // receiving side has to parse that value a second time.
        jsonObject.put(ACCOUNTING_DATA_ATTRIBUTE, JSONAccountedJob.serialize(accountedJob).toJSONString());
        return jsonObject;
    }

    public String toString() {
        return "ReservationRequest{" +
                ", operationId: [" + operationId + "]" +
                ", accountedJob: [" + accountedJob + "]" +
                '}';
    }
}
