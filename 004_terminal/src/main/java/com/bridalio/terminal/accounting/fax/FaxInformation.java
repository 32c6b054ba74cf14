/*
 * Describes the fax part of a job, its fax type and recipient, and turns it into a JSON object for
 * accounting. Both values are set once through the constructor and are only read afterwards.
 */
package com.bridalio.terminal.accounting.fax;

import com.bridalio.terminal.JsonBean;

import org.json.simple.JSONObject;

public class FaxInformation implements JsonBean{

    private FaxType faxType;
    private String faxRecipient;


    /**
     * Leaves both fields null, which asJson writes as empty strings.
     */
    public FaxInformation() {
    }

    public FaxInformation(FaxType faxType, String faxRecipient) {
        this.faxType = faxType;
        this.faxRecipient = faxRecipient;
    }

    public FaxType getFaxType() {
        return faxType;
    }

    public String getFaxRecipient() {
        return faxRecipient;
    }

    @Override
    public JSONObject asJson() {
        // A null field becomes an empty string, never a JSON null; for example new
        // FaxInformation(FaxType.IP_FAX, null) yields faxType IpFax and an empty faxRecipient.
        JSONObject obj = new JSONObject();
        obj.put("faxRecipient", getFaxRecipient() != null ? getFaxRecipient() : "");
        obj.put("faxType", getFaxType() != null ? getFaxType().getValue() : "");
        return obj;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FaxInformation that = (FaxInformation) o;

        // The type is compared with FaxType.equals, which rests on its value string, and the
        // recipient is compared as text; either side may be null.
        if (getFaxType() != null ? !getFaxType().equals(that.getFaxType()) : that.getFaxType() != null) return false;
        return getFaxRecipient() != null ? getFaxRecipient().equals(that.getFaxRecipient()) : that.getFaxRecipient() == null;

    }

    @Override
    public int hashCode() {
        int result = getFaxType() != null ? getFaxType().hashCode() : 0;
        result = 31 * result + (getFaxRecipient() != null ? getFaxRecipient().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return new StringBuffer()
                .append("FaxInformation{")
                .append("faxType=")
                .append(faxType)
                .append(", faxRecipient='")
                .append(faxRecipient).append('\'')
                .append('}').toString();
    }
}
