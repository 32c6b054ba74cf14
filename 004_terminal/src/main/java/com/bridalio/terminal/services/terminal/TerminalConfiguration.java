package com.bridalio.terminal.services.terminal;

import org.json.simple.JSONObject;

/**
 * Read-only holder of terminal configuration values, all set through the constructor. asJson
 * produces a map that contains every key: null arrays become empty arrays, a null renewal interval
 * becomes 30, and a null strategy becomes an empty string.
 */
public class TerminalConfiguration {

    private String[] supportedLanguagesPriority;
    /**
     * Boxed so that an absent value can be told apart from zero; asJson writes 30 when it is null.
     */
    private Long deviceOnlineSessionRenewalIntervalInSeconds;
    private String[] sqtaEndpoints;
    /**
     * A primitive int, so an unset value reads as 0 rather than null, and asJson always writes a
     * number.
     */
    private int failoverCheckInterval;
    private String failoverStrategy;

    public TerminalConfiguration() {
    }

    public TerminalConfiguration(String[] supportedLanguagesPriority, Long deviceOnlineSessionRenewalIntervalInSeconds, String[] sqtaEndpoints, int failoverCheckInterval, String failoverStrategy) {
        this.supportedLanguagesPriority = supportedLanguagesPriority;
        this.deviceOnlineSessionRenewalIntervalInSeconds = deviceOnlineSessionRenewalIntervalInSeconds;
        this.sqtaEndpoints = sqtaEndpoints;
        this.failoverCheckInterval = failoverCheckInterval;
        this.failoverStrategy = failoverStrategy;
    }

    public String[] getSupportedLanguagesPriority() {
        return supportedLanguagesPriority;
    }

    public Long getDeviceOnlineSessionRenewalIntervalInSeconds() {
        return deviceOnlineSessionRenewalIntervalInSeconds;
    }

    public String[] getSqtaEndpoints() {
        return sqtaEndpoints;
    }

    public int getFailoverCheckInterval() {
        return failoverCheckInterval;
    }

    public String getFailoverStrategy() {
        return failoverStrategy;
    }

    public JSONObject asJson() {
        JSONObject obj = new JSONObject();
        obj.put("supportedLanguagesPriority", (getSupportedLanguagesPriority() != null ? getSupportedLanguagesPriority() : new String[0]));
        // Example: an instance built with the no-argument constructor serializes the renewal
        // interval as 30, sqtaEndpoints as an empty array, failoverCheckInterval as 0 and
        // failoverStrategy as "".
        obj.put("deviceOnlineSessionRenewalIntervalInSeconds", (getDeviceOnlineSessionRenewalIntervalInSeconds() != null ? getDeviceOnlineSessionRenewalIntervalInSeconds() : new Long(30)));
        obj.put("sqtaEndpoints", (getSqtaEndpoints() != null ? getSqtaEndpoints() : new String[0]));
        obj.put("failoverCheckInterval", new Integer(getFailoverCheckInterval()));
        obj.put("failoverStrategy", (getFailoverStrategy() != null ? getFailoverStrategy() : ""));
        return obj;
    }
}
