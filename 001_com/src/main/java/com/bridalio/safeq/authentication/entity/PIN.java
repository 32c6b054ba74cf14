/*
 * Allowed PIN length bounds: 2 to 20 characters.
 */
package com.bridalio.safeq.authentication.entity;

public class PIN {

    public static final int MIN_PIN_LENGTH = 2;

    public static final int MAX_PIN_LENGTH = 20;

}
