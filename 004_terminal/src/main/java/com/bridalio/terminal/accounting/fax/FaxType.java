/*
 * Closed set of fax kinds, each wrapping the string that FaxInformation writes to JSON; the
 * private constructor means the four constants here are the only instances.
 */
package com.bridalio.terminal.accounting.fax;

public class FaxType  {
    public static final FaxType TELE_FAX=new FaxType("TeleFax");
    public static final FaxType IP_FAX=new FaxType("IpFax");
    public static final FaxType INTERNET_FAX=new FaxType("InternetFax");
    public static final FaxType UNKNOWN=new FaxType("Unknown");


    private String value;

    private FaxType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FaxType faxType = (FaxType) o;

        // Equality and hashing use only the value string, and the four values are distinct, so
        // equals gives the same answer as == for these constants.
        return getValue() != null ? getValue().equals(faxType.getValue()) : faxType.getValue() == null;

    }

    @Override
    public int hashCode() {
        return getValue() != null ? getValue().hashCode() : 0;
    }

    @Override
    public String toString() {
        // Returns the raw value, which is what FaxInformation.toString prints.
        return value;
    }

}
