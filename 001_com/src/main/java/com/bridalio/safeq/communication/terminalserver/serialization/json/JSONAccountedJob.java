/*
 * Turns an AccountedJob into a json-simple JSONObject for sending. Scalar fields are copied as
 * they are, and enum-like fields are written as their integer getValue codes. The accounting time
 * goes through PrimitiveSerializer.serializeDate, and the sheets are delegated to JSONSheets. Fax
 * type and recipient are added only when the job carries fax information, so readers must treat
 * both keys as optional.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.fax.FaxInformation;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveSerializer;

import org.json.simple.JSONObject;

public class JSONAccountedJob {
    
    private final static String JOB_ID_ATTRIBUTE = "JobId";
    private final static String JOB_TITLE_ATTRIBUTE = "JobTitle";
    private final static String JOB_TYPE_ATTRIBUTE = "JobType";
    private final static String TERMINAL_ID_ATTRIBUTE = "TerminalId";
    private final static String USER_NAME_ATTRIBUTE = "UserName";
    private final static String TIMESTAMP_ATTRIBUTE = "TimeStamp";
    private final static String TRANSACTION_ID_ATTRIBUTE = "TransactionId";
    private final static String SHEETS_ATTRIBUTE = "Sheets";
    private final static String STAPLING_ATTRIBUTE = "Stapling";
    private final static String STATUS_ATTRIBUTE = "Status";
    private final static String FAX_TYPE = "FaxType";
    private final static String FAX_RECIPIENT = "FaxRecipient";
    
    static public JSONObject serialize(AccountedJob accountedJob) {
        JSONObject json = new JSONObject();
        
        // Job type, stapling, accounting status and accounted time are dereferenced, so each must
        // be non-null. String fields such as the title may be null and are then written as JSON
        // null.
        json.put(JOB_ID_ATTRIBUTE, new Long(accountedJob.getJobId()));
        json.put(JOB_TITLE_ATTRIBUTE, accountedJob.getJobTitle());
        json.put(JOB_TYPE_ATTRIBUTE, new Integer(accountedJob.getJobType().getValue()));
        json.put(TERMINAL_ID_ATTRIBUTE, accountedJob.getTerminalId());
        json.put(USER_NAME_ATTRIBUTE, accountedJob.getUserName());
        json.put(TIMESTAMP_ATTRIBUTE, PrimitiveSerializer.serializeDate(accountedJob.getAccountedTime()));
        json.put(TRANSACTION_ID_ATTRIBUTE, accountedJob.getTransactionId());
        json.put(SHEETS_ATTRIBUTE, JSONSheets.serialize(accountedJob.getSheets()));
        json.put(STAPLING_ATTRIBUTE, new Integer(accountedJob.getStapling().getValue()));
        json.put(STATUS_ATTRIBUTE, new Integer(accountedJob.getAccountingStatus().getValue()));
        
        FaxInformation faxInformation = accountedJob.getFaxInformation();
        if (faxInformation != null) {
        	json.put(FAX_TYPE, new Integer(faxInformation.getFaxType().getValue()));
        	json.put(FAX_RECIPIENT, faxInformation.getRecipient());
        }
        
        return json;
    }

}
