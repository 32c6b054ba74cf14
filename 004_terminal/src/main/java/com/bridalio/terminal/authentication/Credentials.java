/*
 * Carries the login inputs for one attempt: username, password, PIN, card id and card activation
 * code. Fields are set only through the five-argument constructor and exposed read-only; the
 * no-argument constructor leaves every field null.
 */
package com.bridalio.terminal.authentication;

public class Credentials {
    private String username;
    private String password;
    private String pin;
    private String cardId;
    private String cardActivationCode;

    public Credentials(String username, String password, String pin, String cardId, String cardActivationCode) {
        this.username = username;
        this.password = password;
        this.pin = pin;
        this.cardId = cardId;
        this.cardActivationCode = cardActivationCode;
    }

    public Credentials() {
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getPin() {
        return pin;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardActivationCode() {
        return cardActivationCode;
    }
}
