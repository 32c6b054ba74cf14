/*
 * Defines a fixed set of vendor constants using the class-based enum pattern. The private
 * constructor means only the constants declared here exist, and each carries a name that toString
 * returns and that equality and hashing use.
 */
package com.bridalio.terminal.services.terminal;

/**
 * "Enumeration" of device vendors.
 */
public final class Vendor {

    private final String name;

    public static final Vendor XEROX = new Vendor("xerox");
    public static final Vendor KONICA_MINOLTA = new Vendor("konicaMinolta");
    public static final Vendor RICOH = new Vendor("ricoh");
    public static final Vendor FUJI_XEROX = new Vendor("fujiXerox");
    public static final Vendor SHARP = new Vendor("sharp");
    public static final Vendor TOSHIBA = new Vendor("toshiba");
    public static final Vendor OKI = new Vendor("oki");
    public static final Vendor OKI_SXP = new Vendor("okiSxp");
    public static final Vendor SAMSUNG = new Vendor("samsung");
    public static final Vendor DEVELOP = new Vendor("develop");
    public static final Vendor OLIVETTI = new Vendor("olivetti");
    public static final Vendor FUJI_XEROX_XCP = new Vendor("fujiXeroxXcp");
    public static final Vendor LEXMARK = new Vendor("lexmark");
    public static final Vendor MOBILE_TERMINAL = new Vendor("mobileTerminal");
    public static final Vendor HP = new Vendor("hp");
    public static final Vendor EDEE = new Vendor("eDee");
    public static final Vendor TERMINAL_PROFESSIONAL = new Vendor("terminalProfessional");
    public static final Vendor UNKNOWN = new Vendor("unknown");

    /**
     * Private, so callers cannot create vendors beyond the constants above.
     */
    private Vendor(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

    /**
     * Compares by name, so equality does not depend on the two references being the same constant
     * object.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Vendor vendor = (Vendor) o;

        return name.equals(vendor.name);
    }

    /**
     * Uses the name's hash so that it agrees with equals.
     */
    public int hashCode() {
        return name.hashCode();
    }
}
