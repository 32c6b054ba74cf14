/*
 * Allowed PUK length bounds: 2 to 9 characters.
 */
package com.bridalio.safeq.authentication.entity;

public class PUK {

    public static final int MIN_PUK_LENGTH = 2;

    public static final int MAX_PUK_LENGTH = 9;

}
