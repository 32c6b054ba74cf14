/*
 * Implements a closed set of authentication statuses as singleton constants, each with a string
 * name and a sequence number, with lookup by name through a shared map.
 */
package com.bridalio.terminal.authentication;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StatusEnum {
    /**
     * Must stay declared above the constants, because static initializers run in text order and
     * each constructor puts into this map.
     */
    private static final Map valueMap = new LinkedHashMap();

    private final String name;

    public static int nextOrdinal = 0;

    /**
     * Runs before the constructor body, so ACCEPTED gets 0, DENIED gets 1, and so on up to 6 for
     * DUAL_FACTOR_INVALID_PIN_LENGTH.
     */
    private final int ordinal = nextOrdinal++;


    public static final StatusEnum ACCEPTED = new StatusEnum("Accepted");


    public static final StatusEnum DENIED = new StatusEnum("Denied");


    public static final StatusEnum REQUIRED_CARD_REGISTRATION = new StatusEnum("RequiredCardRegistration");


    public static final StatusEnum REQUIRED_DUAL_FACTOR_REGISTRATION = new StatusEnum("RequiredDualFactorRegistration");


    public static final StatusEnum DUAL_FACTOR_PIN_NOT_REGISTERED = new StatusEnum("DualFactorPinNotRegistered");


    public static final StatusEnum DUAL_FACTOR_INCORRECT_PIN_PROVIDER = new StatusEnum("DualFactorIncorrectPinProvided");


    public static final StatusEnum DUAL_FACTOR_INVALID_PIN_LENGTH = new StatusEnum("DualFactorInvalidPinLength");

    private StatusEnum(String name) {
        this.name = name;
        valueMap.put(name, this);
    }


    /**
     * Lookup is by exact, case-sensitive name such as "Accepted"; an unknown or null name throws
     * IllegalArgumentException.
     */
    public static StatusEnum valueOf(String name) {
        Object result = valueMap.get(name);
        if (result == null) {
            throw new IllegalArgumentException("Unknown enum value for string " + name);
        }
        return (StatusEnum) result;
    }


    public int getOrdinal() {
        return ordinal;
    }


    public String getName() {
        return name;
    }

}
