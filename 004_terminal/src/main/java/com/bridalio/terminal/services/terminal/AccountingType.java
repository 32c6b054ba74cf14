package com.bridalio.terminal.services.terminal;

/**
 * A closed set of four accounting kinds. Each kind is a shared constant named by a lowercase
 * string, and the private constructor blocks any other instances. CreateAccountingType matches a
 * name ignoring case and returns null for anything unknown, unlike the EMBEDDED fallback used when
 * feature settings are parsed.
 */
public class AccountingType {
    public final static AccountingType ONLINE = new AccountingType("online");
    public final static AccountingType OFFLINE = new AccountingType("offline");
    public final static AccountingType EMBEDDED = new AccountingType("embedded");
    public final static AccountingType NONE = new AccountingType("none");

    private final String name;

    private AccountingType(String name) {
        this.name = name;
    }

    public static AccountingType CreateAccountingType(String name) {
        if (ONLINE.toString().equalsIgnoreCase(name))
            return ONLINE;
        if (OFFLINE.toString().equalsIgnoreCase(name))
            return OFFLINE;
        if (EMBEDDED.toString().equalsIgnoreCase(name))
            return EMBEDDED;
        if (NONE.toString().equalsIgnoreCase(name))
            return NONE;
        return null;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccountingType that = (AccountingType) o;

        // Names are compared case-sensitively here, while CreateAccountingType ignores case; each
        // lookup returns one of the shared constants, so equal names mean the same kind.
        return name != null ? name.equals(that.name) : that.name == null;

    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
