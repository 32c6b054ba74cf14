package com.bridalio.safeq.terminal.rebranding;

import java.util.HashMap;
import java.util.Map;

/**
 * The names put into texts in place of the PRODUCTNAME, PRODUCTSHORTNAME and COMPANYNAME tokens.
 */
public final class RebrandingValues {
    private static final String COMPANY_NAME = "BridaLio";

    private RebrandingValues() {
    }

    /**
     * Returns a new map with String keys PRODUCTNAME, PRODUCTSHORTNAME and COMPANYNAME. Every
     * branding, null included, gets the own names, as NONE is the only one.
     */
    public static Map getValues(Rebranding rebranding) {
        Map values = new HashMap();
        values.put("PRODUCTNAME", COMPANY_NAME);
        values.put("PRODUCTSHORTNAME", COMPANY_NAME);
        values.put("COMPANYNAME", COMPANY_NAME);
        return values;
    }
}
