/*
 * Defines the command keywords of the "%%%SafeQ-" line protocol and resolves text to them.
 * SAFEQ_HEADER is the line prefix, and SQJetDirectCommand uses its length() to cut the command out
 * of a line. Text that matches no key resolves to UNKNOWN.
 */
package com.bridalio.safeq.backend;

/**
 * Enum holding of All available Commands
 *
 */
public enum SQJetDirectProtocol {
    UNKNOWN("Unknown"),
    SAFEQ_HEADER("%%%SafeQ-"),
    CHECK("Check"),
    PROTOCOL_LEVEL("ProtocolLevel"),
    GET_ENCRYPTION("Get-Encryption"),
    OK("OK"),
    VERSION("Version"),
    NOTE("Note"),
    DOMAIN("Domain"),
    MACHINE_NAME("MachineName"),
    TITLE("Title"),
    FOR("For"),
    LOGIN("Login"),
    PASSWORD("Password"),
    CARD("Card"),
    /**
     * QUEUE and PRINT_QUEUE share the key "LP". Because parse keeps the last match in declaration
     * order, "LP" always resolves to PRINT_QUEUE.
     */
    QUEUE("LP"),
    GET_AUTHENTICATION("Get-Authentication"),
    COMPRESSION("Compression"),
    COMPRESSION_ZIP("ZIP"),
    PRINT_QUEUE("LP"),
    JOB_STATUS("JobStatus"),
    DATA("Data"),
    JOB_INFO("JobInfo"),
    GET_PREFIX("Get"),
    GET_BROWSER_LINK("BrowserLink"),
    GET_JOB_SIZE("JobSize"),
    ENCRYPTION_TLS("TLS"),
	GET_JOB_PARSING("JobParsing");


    private String key;

    SQJetDirectProtocol(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }

    public int length()
    {
        return key.length();
    }


    public static SQJetDirectProtocol parse(String input)
    {
        // Only the text before the first "=" is compared, so "Version=3" becomes "Version". An "="
        // at index 0 is kept, and null input throws NullPointerException.
        input = input.indexOf("=") > 0 ? input.substring(0, input.indexOf("=")) : input;
        SQJetDirectProtocol result = UNKNOWN;
        for ( SQJetDirectProtocol command : SQJetDirectProtocol.values())
        {
            // Exact, case-sensitive match, so "version" gives UNKNOWN. Case-insensitive checks go
            // through equalsIgnoreCase instead.
            if (command.key.equals(input))
            {
                result = command;
            }
        }
        return result;
    }

    public boolean equalsIgnoreCase(String data)
    {
        // Null data returns false, because String.equalsIgnoreCase(null) is false.
        return ((this.key != null) && (this.key.equalsIgnoreCase(data)));
    }
}
