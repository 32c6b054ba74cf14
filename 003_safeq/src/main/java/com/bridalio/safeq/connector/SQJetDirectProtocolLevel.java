/*
 * Names the JetDirect protocol levels by their number strings and parses such a string back to a
 * level.
 */
package com.bridalio.safeq.connector;

public enum SQJetDirectProtocolLevel {
    UNKNOWN("Unknown"),
    LEVEL_3("3"),
    LEVEL_4("4");

    private String key;

    SQJetDirectProtocolLevel(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * Drops text from the first '=' onward, so "4=x" gives LEVEL_4; anything unmatched, such as
     * "5", gives UNKNOWN.
     */
    public static SQJetDirectProtocolLevel parse(String input) {
        input = (input.indexOf("=")>0) ? input.substring(0, input.indexOf("=")) : input;
        SQJetDirectProtocolLevel result = UNKNOWN;
        for (SQJetDirectProtocolLevel level : SQJetDirectProtocolLevel.values()) {
            if(level.key.equals(input)) {
                result = level;
            }
        }
        return result;
    }
}
