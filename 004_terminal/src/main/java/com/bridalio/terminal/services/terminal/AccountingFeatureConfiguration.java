/*
 * Derives the copy and print accounting types from a terminal's features. The first feature of
 * accounting type supplies its name, which is read as a JSON object with "copy" and "print" keys.
 * With no such feature, both types are NONE. Otherwise each value maps case-insensitively to
 * ONLINE or OFFLINE, and anything else becomes EMBEDDED, including a missing key or text that will
 * not parse.
 */
package com.bridalio.terminal.services.terminal;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class AccountingFeatureConfiguration {
    private AccountingType copy;
    private AccountingType print;

    public AccountingFeatureConfiguration(AccountingType copy, AccountingType print) {
        this.copy = copy;
        this.print = print;
    }

    /**
     * A null or empty features array, or one without an accounting feature, gives NONE for both
     * copy and print; an accounting feature always gives ONLINE, OFFLINE or EMBEDDED.
     */
    public static AccountingFeatureConfiguration CreateAccountingFeatureConfiguration(Feature[] features) {
        String featureName = getFeatureName(features);
        if(featureName == null) {
            return new AccountingFeatureConfiguration(AccountingType.NONE, AccountingType.NONE);
        } else {
            String copyAccountingType = null;
            String printAccountingType = null;
            try {
                JSONParser parser = new JSONParser();
                // Escaped quotes (backslash then quote) are turned into plain quotes before
                // parsing, so a name stored as {\"copy\":\"online\"} is read as {"copy":"online"}.
                JSONObject parsed = (JSONObject) parser.parse(featureName.replace("\\\"", "\""));
                copyAccountingType = (String)parsed.get("copy");
                printAccountingType = (String)parsed.get("print");
            }
            catch (ParseException ex)
            {
                // unparsable settings fall back to embedded accounting below
            }

            return new AccountingFeatureConfiguration(getAccountingType(copyAccountingType), getAccountingType(printAccountingType));
        }
    }

    /**
     * Returns the name of the first feature whose type equals ACCOUNTING, matched ignoring case
     * through FeatureType.equals. A null name becomes an empty string, so the caller still treats
     * the feature as present. Returns null when features is null or holds no accounting feature.
     */
    private static String getFeatureName(Feature[] features) {
        String featureName = null;
        if(features != null) {
            for (int i = 0; i < features.length; i++) {
                FeatureType featureType = features[i].getType();
                if(featureType != null) {
                    if(FeatureType.ACCOUNTING.equals(featureType)) {
                        String name = features[i].getName();
                        return name != null ? name : "";
                    }
                }
            }
        }
        return featureName;
    }

    /**
     * Example: "Online" gives ONLINE and "OFFLINE" gives OFFLINE, while null, "none" or "embedded"
     * all give EMBEDDED, so NONE can only come from the no-feature branch.
     */
    private static AccountingType getAccountingType(String accountingType) {
        if(AccountingType.ONLINE.toString().equalsIgnoreCase(accountingType)) {
            return AccountingType.ONLINE;
        }
        if(AccountingType.OFFLINE.toString().equalsIgnoreCase(accountingType)) {
            return AccountingType.OFFLINE;
        }
        return AccountingType.EMBEDDED;
    }

    public AccountingType getCopy() {
        return copy;
    }

    public void setCopy(AccountingType copy) {
        this.copy = copy;
    }

    public AccountingType getPrint() {
        return print;
    }

    public void setPrint(AccountingType print) {
        this.print = print;
    }
}
