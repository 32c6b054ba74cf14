/*
 * Holds string constants only, and the private constructor blocks instances. A reported step is a
 * String, so compare it with these values using equals rather than ==.
 */
package com.bridalio.safeq.terminal;

/**
 * Values of AuthenticationStep.getCurrentAuthenticationStep(): the login step the server asks
 * for.
 */
public final class CurrentAuthenticationStep {
    public static final String CARD = "CARD";
    public static final String PIN = "PIN";
    public static final String USERNAME_PASSWORD = "USERNAME_PASSWORD";
    public static final String CARD_REGISTRATION_CAC = "CARD_REGISTRATION_CAC";
    public static final String CARD_REGISTRATION_USERNAME_PASSWORD = "CARD_REGISTRATION_USERNAME_PASSWORD";
    public static final String CARD_REGISTRATION_BOTH = "CARD_REGISTRATION_BOTH";

    private CurrentAuthenticationStep() {
    }
}
