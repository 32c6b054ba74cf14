/*
 * Implements the same named-constant pattern as StatusEnum for user rights, numbering COPY_BW 0
 * through FAX 5 in declaration order.
 */
package com.bridalio.terminal.authentication;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserRightsEnum {
    /**
     * Declared before the constants so that the map exists when their constructors register each
     * name.
     */
    private static final Map valueMap = new LinkedHashMap();

    private final String name;

    public static int nextOrdinal = 0;

    /**
     * This counter belongs to this class alone and is independent of the one in StatusEnum.
     */
    private final int ordinal = nextOrdinal++;


    public static final UserRightsEnum COPY_BW = new UserRightsEnum("copyBw");


    public static final UserRightsEnum COPY_COLOR = new UserRightsEnum("copyColor");


    public static final UserRightsEnum SCAN = new UserRightsEnum("scan");


    public static final UserRightsEnum PRINT_BW = new UserRightsEnum("printBw");


    public static final UserRightsEnum PRINT_COLOR = new UserRightsEnum("printColor");


    public static final UserRightsEnum FAX = new UserRightsEnum("fax");

    private UserRightsEnum(String name) {
        this.name = name;
        valueMap.put(name, this);
    }


    /**
     * Matches names exactly, so "copyBw" resolves but "COPY_BW" or null throws
     * IllegalArgumentException.
     */
    public static UserRightsEnum valueOf(String name) {
        Object result = valueMap.get(name);
        if (result == null) {
            throw new IllegalArgumentException("Unknown enum value for string " + name);
        }
        return (UserRightsEnum) result;
    }


    public int getOrdinal() {
        return ordinal;
    }


    public String getName() {
        return name;
    }

}
