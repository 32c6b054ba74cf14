package com.bridalio.terminal.services.terminal;

import java.util.Arrays;

/**
 * Mutable record of one terminal: identifiers, two network addresses, a display name, features,
 * vendor, enabled finishing options and settings. The accounting configuration is not stored but
 * rebuilt from the current features on every call, so a later setFeatures changes what the next
 * call returns. equals and hashCode cover all eight fields, and the two arrays are compared
 * element by element.
 */
public class Terminal {

    private String terminalId;
    private String networkAddress;
    private String deviceNetworkAddress;
    private String friendlyName;
    /**
     * The accounting settings come from the first entry whose type is ACCOUNTING; see
     * getAccountingFeatureConfiguration.
     */
    private Feature[] features;
    private Vendor vendor;
    private String[] enabledFinishingOptions;
    private TerminalSettings settings;

    /**
     * Leaves every field null, and with null features getAccountingFeatureConfiguration yields
     * NONE for both copy and print.
     */
    public Terminal() {
    }

    /**
     * Arrays are stored as given, not copied, so later changes the caller makes to them show
     * through this object and its equals and hashCode.
     */
    public Terminal(String terminalId, String networkAddress, String deviceNetworkAddress, String friendlyName, Feature[] features, Vendor vendor, String[] enabledFinishingOptions, TerminalSettings settings) {
        this.terminalId = terminalId;
        this.networkAddress = networkAddress;
        this.deviceNetworkAddress = deviceNetworkAddress;
        this.friendlyName = friendlyName;
        this.features = features;
        this.vendor = vendor;
        this.enabledFinishingOptions = enabledFinishingOptions;
        this.settings = settings;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getNetworkAddress() {
        return networkAddress;
    }

    public void setNetworkAddress(String networkAddress) {
        this.networkAddress = networkAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public Feature[] getFeatures() {
        return features;
    }

    public void setFeatures(Feature[] features) {
        this.features = features;
    }

    public Vendor getVendor() {
        return vendor;
    }

    public void setVendor(Vendor vendor) {
        this.vendor = vendor;
    }

    public String[] getEnabledFinishingOptions() {
        return enabledFinishingOptions;
    }

    public void setEnabledFinishingOptions(String[] enabledFinishingOptions) {
        this.enabledFinishingOptions = enabledFinishingOptions;
    }

    /**
     * Builds a new AccountingFeatureConfiguration on each call. Changes made through setCopy or
     * setPrint on the returned object do not reach this terminal and are lost on the next call.
     */
    public AccountingFeatureConfiguration getAccountingFeatureConfiguration() {
        return AccountingFeatureConfiguration.CreateAccountingFeatureConfiguration(features);
    }

    public TerminalSettings getSettings() {
        return settings;
    }

    public void setSettings(TerminalSettings settings) {
        this.settings = settings;
    }

    public String getDeviceNetworkAddress() {
        return deviceNetworkAddress;
    }

    public void setDeviceNetworkAddress(String deviceNetworkAddress) {
        this.deviceNetworkAddress = deviceNetworkAddress;
    }

    /**
     * Compares all eight fields; the equality of features, vendor and settings comes from their
     * own equals methods.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Terminal terminal = (Terminal) o;

        if (terminalId != null ? !terminalId.equals(terminal.terminalId) : terminal.terminalId != null) return false;
        if (networkAddress != null ? !networkAddress.equals(terminal.networkAddress) : terminal.networkAddress != null)
            return false;
        if (deviceNetworkAddress != null ? !deviceNetworkAddress.equals(terminal.deviceNetworkAddress) : terminal.deviceNetworkAddress != null)
            return false;
        if (friendlyName != null ? !friendlyName.equals(terminal.friendlyName) : terminal.friendlyName != null)
            return false;
        // Arrays.equals matches element by element using each Feature's equals, and treats two
        // null arrays as equal.
        if (!Arrays.equals(features, terminal.features)) return false;

        if (vendor != null ? !vendor.equals(terminal.vendor) : terminal.vendor != null) return false;
        if (!Arrays.equals(enabledFinishingOptions, terminal.enabledFinishingOptions)) return false;
        return settings != null ? settings.equals(terminal.settings) : terminal.settings == null;

    }

    /**
     * Combines the same eight fields in the same order as equals with the usual 31 multiplier.
     * Null fields add 0, and Arrays.hashCode also returns 0 for a null array, so equal terminals
     * always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = terminalId != null ? terminalId.hashCode() : 0;
        result = 31 * result + (networkAddress != null ? networkAddress.hashCode() : 0);
        result = 31 * result + (deviceNetworkAddress != null ? deviceNetworkAddress.hashCode() : 0);
        result = 31 * result + (friendlyName != null ? friendlyName.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(features);
        result = 31 * result + (vendor != null ? vendor.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(enabledFinishingOptions);
        result = 31 * result + (settings != null ? settings.hashCode() : 0);
        return result;
    }

}
