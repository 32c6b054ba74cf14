/*
 * Holds a print job id and user code and converts them to and from a JSON object keyed "JobId" and
 * "UserCode". parse checks that both keys are present before reading them and wraps conversion
 * failures in SerializationException, while serialize writes the same two keys, so a serialized
 * instance can be parsed back. equals and hashCode compare both fields and treat two null user
 * codes as equal.
 */
package com.bridalio.safeq.print.entity;

import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONUtils;

import org.json.simple.JSONObject;

/**
 * A Java representation of the print job to be requested.
 */
public class PrintJobRequest {

    private static final String JSON_JOB_ID = "JobId";
    private static final String JSON_USER_CODE = "UserCode";
    /**
     * Both keys must be present, and parse hands this list to JSONUtils.validateAttributes before
     * it reads any value.
     */
    private static final String[] requiredAttributes = {
        JSON_JOB_ID, JSON_USER_CODE
    };
    private long jobId;
    private String userCode;
    /**
     * Filled lazily through loadClass the first time parse runs and reused on later calls.
     */
    static Class printJobRequestClass;

    /**
     * @param jobId { IN }  Id of the print job.
     * @param userCode { IN }  Code of the user.
     */
    public PrintJobRequest(long jobId, String userCode) {
        this.jobId = jobId;
        this.userCode = userCode;
    }

    /**
     * Used only by parse, which sets both fields directly after validation.
     */
    private PrintJobRequest() {
    }
    /**
     * Creates the instance from its JSON representation.
     */

    public static PrintJobRequest parse(final JSONObject jsonObject) throws SerializationException {
        JSONUtils.validateAttributes(jsonObject, requiredAttributes, (printJobRequestClass == null ? printJobRequestClass = loadClass("com.bridalio.safeq.print.entity.PrintJobRequest") : printJobRequestClass));
        try {
            final PrintJobRequest o = new PrintJobRequest();
            // The value is read through toString, so both a JSON number 42 and a string "42" give
            // jobId 42. A non-numeric value makes parseLong throw NumberFormatException, an
            // IllegalArgumentException, which the first catch wraps.
            o.jobId = Long.parseLong(jsonObject.get(JSON_JOB_ID).toString());
            o.userCode = jsonObject.get(JSON_USER_CODE).toString();
            return o;
        } catch (IllegalArgumentException iae) {
            throw new SerializationException(new StringBuffer().append("Enum values does not represent an enum in [PrintJob]. ")
                                    .append("Object to parse: ").append(jsonObject)
                                    .toString(), iae);
        } catch (ClassCastException cce) {
            throw new SerializationException(new StringBuffer().append("An error occurred during serialization of [PrintJob]. ")
                                    .append("Object to parse: ").append(jsonObject)
                                    .toString(), cce);
        }
    }
    /**
     * Returns the JSON representation of this instance.
     */

    public JSONObject serialize() {
        JSONObject serJobId = new JSONObject();
        serJobId.put(JSON_JOB_ID, new Long(jobId));
        serJobId.put(JSON_USER_CODE, userCode);
        return serJobId;
    }

    /**
     * @return Id of the print job.
     */
    public long getJobId() {
        return jobId;
    }
    /**
     * @return Code of the user.
     */
    public String getUserCode() {
        return userCode;
    }

    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final PrintJobRequest that = (PrintJobRequest) o;
        if (jobId != that.jobId) return false;
        if (userCode != null ? !userCode.equals(that.userCode) : that.userCode != null) return false;

        return true;
    }

    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves. For jobId
        // 0x0000000100000005 that is 1 ^ 5 = 4, and the user code hash is then mixed in with
        // factor 127.
        int result = (int) (jobId ^ (jobId >>> 32));
        result = 127 * result + (userCode != null ? userCode.hashCode() : 0);
        return result;
    }

    public String toString() {
        return new StringBuffer().append("PrintJobRequest{jobId: [").append(jobId).append(']')
                                .append(", userCode: [").append(userCode).append(']').append('}')
                                .toString();

    }
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exc) {
            // A missing class surfaces as an unchecked NoClassDefFoundError with the
            // ClassNotFoundException as its cause, so parse does not have to declare it.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exc);
        }
    }
}
