package com.bridalio.safeq.terminal;

/**
 * The combined authentication methods, for which the user first picks how to log in. The
 * constant names are the values of AuthenticationStep.getAuthenticationMethod().
 */
public enum AuthenticationMethod {
    CARD_OR_PIN,
    CARD_OR_USERNAME_PASSWORD
}
