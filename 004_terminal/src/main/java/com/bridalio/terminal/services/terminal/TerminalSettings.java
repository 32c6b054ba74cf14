/*
 * Holds one terminal's configuration as a mutable value object with twelve fields: five Strings
 * and seven Boolean wrappers. The fields are filled either through the all-arguments constructor
 * or through setters after the empty constructor. Nothing is validated or defaulted, so any field
 * may be null. equals, hashCode and toString all walk the same twelve fields in the same order, so
 * two instances with the same values compare equal, hash alike and print alike.
 */
package com.bridalio.terminal.services.terminal;

public class TerminalSettings {
    private String authenticationMode;
    private String authenticationMethod;
    private String printingApplicationLayout;
    /**
     * The flags are Boolean objects rather than primitives, so each has a third state, null,
     * meaning never set. A caller that unboxes one in a condition gets a NullPointerException when
     * it is null; comparing with Boolean.TRUE.equals(...) avoids that.
     */
    private Boolean allowPublicUser;
    private String scanFolder;
    private String terminalType;
    private Boolean deleteAfterPrint;
    private Boolean kioskMode;
    private Boolean toshibaBrowserAuthentication;
    private Boolean printAllButtonVisible;
    private Boolean printAllButtonDefaultValue;
    private Boolean checkDeviceStatusBeforePrint;

    /**
     * Leaves all twelve fields null until the setters are called.
     */
    public TerminalSettings() {
    }

    /**
     * Assigns the twelve arguments in order with no checks. Neighbouring parameters share a type
     * (the last six are all Boolean), so swapping two arguments still compiles and silently stores
     * a value in the wrong field.
     */
    public TerminalSettings(String authenticationMode, String authenticationMethod, String printingApplicationLayout, Boolean allowPublicUser, String scanFolder, String terminalType, Boolean deleteAfterPrint, Boolean kioskMode, Boolean toshibaBrowserAuthentication, Boolean printAllButtonVisible, Boolean printAllButtonDefaultValue, Boolean checkDeviceStatusBeforePrint) {
        this.authenticationMode = authenticationMode;
        this.authenticationMethod = authenticationMethod;
        this.printingApplicationLayout = printingApplicationLayout;
        this.allowPublicUser = allowPublicUser;
        this.scanFolder = scanFolder;
        this.terminalType = terminalType;
        this.deleteAfterPrint = deleteAfterPrint;
        this.kioskMode = kioskMode;
        this.toshibaBrowserAuthentication = toshibaBrowserAuthentication;
        this.printAllButtonVisible = printAllButtonVisible;
        this.printAllButtonDefaultValue = printAllButtonDefaultValue;
        this.checkDeviceStatusBeforePrint = checkDeviceStatusBeforePrint;
    }

    public String getAuthenticationMode() {
        return authenticationMode;
    }

    public void setAuthenticationMode(String authenticationMode) {
        this.authenticationMode = authenticationMode;
    }

    public String getAuthenticationMethod() {
        return authenticationMethod;
    }

    public void setAuthenticationMethod(String authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    public String getPrintingApplicationLayout() {
        return printingApplicationLayout;
    }

    public void setPrintingApplicationLayout(String printingApplicationLayout) {
        this.printingApplicationLayout = printingApplicationLayout;
    }

    /**
     * Returns the stored wrapper as is, which may be null; the same holds for every Boolean getter
     * here.
     */
    public Boolean getAllowPublicUser() {
        return allowPublicUser;
    }

    public void setAllowPublicUser(Boolean allowPublicUser) {
        this.allowPublicUser = allowPublicUser;
    }

    public String getScanFolder() {
        return scanFolder;
    }
    
    /**
     * Stores the folder string unchanged, with no path normalisation or existence check.
     */
    public void setScanFolder(String scanFolder) {
        this.scanFolder = scanFolder;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public Boolean getDeleteAfterPrint() {
        return deleteAfterPrint;
    }

    public void setDeleteAfterPrint(Boolean deleteAfterPrint) {
        this.deleteAfterPrint = deleteAfterPrint;
    }

    public Boolean getKioskMode() {
        return kioskMode;
    }

    public void setKioskMode(Boolean kioskMode) {
        this.kioskMode = kioskMode;
    }

    public Boolean getToshibaBrowserAuthentication() {
        return toshibaBrowserAuthentication;
    }

    public void setToshibaBrowserAuthentication(Boolean toshibaBrowserAuthentication) {
        this.toshibaBrowserAuthentication = toshibaBrowserAuthentication;
    }

    public Boolean getPrintAllButtonVisible() {
        return printAllButtonVisible;
    }

    public void setPrintAllButtonVisible(Boolean printAllButtonVisible) {
        this.printAllButtonVisible = printAllButtonVisible;
    }

    public Boolean getPrintAllButtonDefaultValue() {
        return printAllButtonDefaultValue;
    }

    public void setPrintAllButtonDefaultValue(Boolean printAllButtonDefaultValue) {
        this.printAllButtonDefaultValue = printAllButtonDefaultValue;
    }

    public Boolean getCheckDeviceStatusBeforePrint() {
        return checkDeviceStatusBeforePrint;
    }

    public void setCheckDeviceStatusBeforePrint(Boolean checkDeviceStatusBeforePrint) {
        this.checkDeviceStatusBeforePrint = checkDeviceStatusBeforePrint;
    }

    /**
     * Two settings are equal only when all twelve fields match pairwise, with two nulls counting
     * as a match. For example, two instances that differ only in kioskMode being null on one and
     * Boolean.FALSE on the other are not equal.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means an instance of a subclass is
        // never equal to a plain TerminalSettings, which keeps the relation symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        TerminalSettings that = (TerminalSettings) o;

        // Each check follows the same null-safe pattern: when this side is non-null it delegates
        // to that value's equals, otherwise the other side must also be null. The first mismatch
        // returns false.
        if (authenticationMode != null ? !authenticationMode.equals(that.authenticationMode) : that.authenticationMode != null)
            return false;
        if (authenticationMethod != null ? !authenticationMethod.equals(that.authenticationMethod) : that.authenticationMethod != null)
            return false;
        if (printingApplicationLayout != null ? !printingApplicationLayout.equals(that.printingApplicationLayout) : that.printingApplicationLayout != null)
            return false;
        if (allowPublicUser != null ? !allowPublicUser.equals(that.allowPublicUser) : that.allowPublicUser != null)
            return false;
        if (scanFolder != null ? !scanFolder.equals(that.scanFolder) : that.scanFolder != null)
            return false;
        if (terminalType != null ? !terminalType.equals(that.terminalType) : that.terminalType != null) return false;
        if (deleteAfterPrint != null ? !deleteAfterPrint.equals(that.deleteAfterPrint) : that.deleteAfterPrint != null)
            return false;
        if (kioskMode != null ? !kioskMode.equals(that.kioskMode) : that.kioskMode != null) return false;
        if (toshibaBrowserAuthentication != null ? !toshibaBrowserAuthentication.equals(that.toshibaBrowserAuthentication) : that.toshibaBrowserAuthentication != null)
            return false;
        if (printAllButtonVisible != null ? !printAllButtonVisible.equals(that.printAllButtonVisible) : that.printAllButtonVisible != null)
            return false;
        if (printAllButtonDefaultValue != null ? !printAllButtonDefaultValue.equals(that.printAllButtonDefaultValue) : that.printAllButtonDefaultValue != null)
            return false;
        // The last field returns its comparison directly, so reaching this line means the first
        // eleven fields already matched.
        return checkDeviceStatusBeforePrint != null ? checkDeviceStatusBeforePrint.equals(that.checkDeviceStatusBeforePrint) : that.checkDeviceStatusBeforePrint == null;
    }

    /**
     * Must stay in step with equals: a field added to one has to be added to the other, or equal
     * objects could hash differently. Every field is mutable, so changing one after the object is
     * placed in a hash-based collection leaves it in the wrong bucket.
     */
    public int hashCode() {
        // Null fields contribute 0, and each step multiplies the running value by 31. For example,
        // with only checkDeviceStatusBeforePrint set to Boolean.TRUE, every earlier step yields 0
        // and the result is 31 * 0 + 1231 = 1231; Boolean.FALSE would give 1237.
        int result = authenticationMode != null ? authenticationMode.hashCode() : 0;
        result = 31 * result + (authenticationMethod != null ? authenticationMethod.hashCode() : 0);
        result = 31 * result + (printingApplicationLayout != null ? printingApplicationLayout.hashCode() : 0);
        result = 31 * result + (allowPublicUser != null ? allowPublicUser.hashCode() : 0);
        result = 31 * result + (scanFolder != null ? scanFolder.hashCode() : 0);
        result = 31 * result + (terminalType != null ? terminalType.hashCode() : 0);
        result = 31 * result + (deleteAfterPrint != null ? deleteAfterPrint.hashCode() : 0);
        result = 31 * result + (kioskMode != null ? kioskMode.hashCode() : 0);
        result = 31 * result + (toshibaBrowserAuthentication != null ? toshibaBrowserAuthentication.hashCode() : 0);
        result = 31 * result + (printAllButtonVisible != null ? printAllButtonVisible.hashCode() : 0);
        result = 31 * result + (printAllButtonDefaultValue != null ? printAllButtonDefaultValue.hashCode() : 0);
        result = 31 * result + (checkDeviceStatusBeforePrint != null ? checkDeviceStatusBeforePrint.hashCode() : 0);
        return result;
    }

    /**
     * Wraps each value in square brackets, so a null shows as [null] and leading or trailing
     * spaces inside a String stay visible in logs.
     */
    public String toString() {
        return "TerminalSettings{" +
                "authenticationMode: [" + authenticationMode + "]" +
                ", authenticationMethod: [" + authenticationMethod + "]" +
                ", printingApplicationLayout: [" + printingApplicationLayout + "]" +
                ", allowPublicUser: [" + allowPublicUser + "]" +
                ", scanFolder: [" + scanFolder + "]" +
                ", terminalType: [" + terminalType + "]" +
                ", deleteAfterPrint: [" + deleteAfterPrint + "]" +
                ", kioskMode: [" + kioskMode + "]" +
                ", toshibaBrowserAuthentication: [" + toshibaBrowserAuthentication + "]" +
                ", printAllButtonVisible: [" + printAllButtonVisible + "]" +
                ", printAllButtonDefaultValue: [" + printAllButtonDefaultValue + "]" +
                ", checkDeviceStatusBeforePrint: [" + checkDeviceStatusBeforePrint + "]" +
                '}';
    }
}
