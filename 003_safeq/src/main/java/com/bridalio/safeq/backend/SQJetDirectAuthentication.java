/*
 * Maps the authentication keywords used in the JetDirect exchange to constants, with UNKNOWN for
 * any text that matches no key.
 */
package com.bridalio.safeq.backend;

/**
 * Enum holding all authentication of JetDirect protocol
 *
 */
public enum SQJetDirectAuthentication {
    UNKNOWN("Unknown"),
    NONE("none"),
    CARD("card"),
    JOB_OWNER("owner"),
    TEXT("text"),
    LOGIN("login"),
    PASSWORD("password");

    private String key;

    SQJetDirectAuthentication(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }

    public static SQJetDirectAuthentication parse(String input)
    {
        // Only the text before the first "=" is compared, so "login=x" resolves to LOGIN. An "="
        // at index 0 is kept and yields UNKNOWN, and null input throws NullPointerException.
        input = input.indexOf("=") > 0 ? input.substring(0, input.indexOf("=")) : input;
        SQJetDirectAuthentication result = UNKNOWN;
        for ( SQJetDirectAuthentication method : SQJetDirectAuthentication.values())
        {
            // Case-insensitive, so "CARD" and "card" both resolve to CARD.
            if (method.key.equalsIgnoreCase(input))
            {
                result = method;
            }
        }
        return result;
    }
}
