/*
 * Maps each configuration setting to its key string, and parses a "key=value" line back to its
 * setting.
 */
package com.bridalio.safeq.config;

public enum SQProperties {
    UNKNOWN("Unknown"),
    SAFEQ_SERVER_ADDRESS("safeqServerAddress"),
    SAFEQ_SERVER_PORT("safeqServerPort"),
    QUEUE("queue"),
    COMPRESSION("compression"),
    ENCRYPTION("encryption"),
    AUTH_METHOD("authMethod"),
    AUTH_TEXT("authText"),
    PROTOCOL("protocol");

    private String key;

    SQProperties(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Length of the key text, e.g. 15 for SAFEQ_SERVER_PORT ("safeqServerPort").
     */
    public int length() {
        return this.key.length();
    }

    /**
     * Text from the first '=' onward is dropped unless '=' is the first character, so "queue=lp1"
     * gives QUEUE; an unmatched or differently cased key gives UNKNOWN, and null input throws.
     */
    public static SQProperties parse(String input) {
        input = (input.indexOf("=")>0) ? input.substring(0, input.indexOf("=")) : input;
        SQProperties result = UNKNOWN;
        for (SQProperties property : SQProperties.values()) {
            if(property.key.equals(input)) {
                result = property;
            }
        }
        return result;
    }
}
