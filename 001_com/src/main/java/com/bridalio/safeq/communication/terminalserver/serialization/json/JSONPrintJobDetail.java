/*
 * Builds a PrintJobDetail from JSON text. parse reads the text, checks the required keys with
 * JSONUtils.validateAttributes and reads each field. It then passes the nested JobListItem to
 * JSONSafeQPrintJob.parse, which parses and validates that object on its own. Malformed JSON and
 * bad numeric or enum values are both reported as a SerializationException that carries the
 * original text.
 */
package com.bridalio.safeq.communication.terminalserver.serialization.json;

import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;
import com.bridalio.safeq.jobs.entity.JobSide;
import com.bridalio.safeq.jobs.entity.PrintJobDetail;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;

public class JSONPrintJobDetail {
    private static final String PREVIEW_URL_ATTRIBUTE = "PreviewUrl";
    private static final String PAGES_BW_ATTRIBUTE = "PagesBw";
    private static final String PAGES_COLOR_ATTRIBUTE = "PagesColor";
    private static final String SIDES_ATTRIBUTE = "Sides";
    private static final String PAPER_SIZE_ATTRIBUTE = "PaperSize";
    private static final String BILLING_CODE_ATTRIBUTE = "BillingCode";
    private static final String ORIGIN_ATTRIBUTE = "Origin";
    private static final String FILE_NAME_ATTRIBUTE = "FileName";
    private static final String PRINT_JOB_ATTRIBUTE = "JobListItem";

    /**
     * BillingCode, PagesBw and PagesColor are not in this list and may be missing from the input.
     */
    private static final String requiredAttributes[] = new String[] { PREVIEW_URL_ATTRIBUTE, SIDES_ATTRIBUTE, PAPER_SIZE_ATTRIBUTE, ORIGIN_ATTRIBUTE, FILE_NAME_ATTRIBUTE, PRINT_JOB_ATTRIBUTE };

    public static PrintJobDetail parse(String value) throws SerializationException {
        JSONObject obj;

        try {
            obj = (JSONObject) JSONValue.parseWithException(value);
            JSONUtils.validateAttributes(obj, requiredAttributes, PrintJobDetail.class);
            // A missing BillingCode becomes an empty string rather than null.
            String billingCode = obj.get(BILLING_CODE_ATTRIBUTE) == null ? "" : obj.get(BILLING_CODE_ATTRIBUTE).toString();
            return new PrintJobDetail(obj.get(PREVIEW_URL_ATTRIBUTE).toString(),
                    PrimitiveParser.parseInteger(obj.get(PAGES_BW_ATTRIBUTE)),
                    PrimitiveParser.parseInteger(obj.get(PAGES_COLOR_ATTRIBUTE)),
                    JobSide.valueOf(Integer.parseInt(obj.get(SIDES_ATTRIBUTE).toString())),
                    obj.get(PAPER_SIZE_ATTRIBUTE).toString(),
                    billingCode,
                    obj.get(ORIGIN_ATTRIBUTE).toString(),
                    obj.get(FILE_NAME_ATTRIBUTE).toString(),
                    JSONSafeQPrintJob.parse(obj.get(PRINT_JOB_ATTRIBUTE).toString()));
        } catch (ParseException e) {
            throw new SerializationException("Unable to parse serialized object to an instance of [PrintJob]. Object to parse: " + value, e);
        } catch (IllegalArgumentException e) {
            throw new SerializationException("Enum values does not represent an enum in [PrintJob]. Object to parse: " + value, e);
        }
    }
}
