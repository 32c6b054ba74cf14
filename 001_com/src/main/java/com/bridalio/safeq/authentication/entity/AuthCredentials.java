/*
 * Holds the credentials a user logs in with (username, password, PIN, card ID, card activation
 * code), filled either from a terminal Credentials object or from a card ID alone, with chainable
 * setters for the rest. toFormData turns the fields that are set into a URL-encoded form body, and
 * toString masks the password and PIN.
 */
package com.bridalio.safeq.authentication.entity;

import com.bridalio.terminal.authentication.Credentials;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AuthCredentials implements Serializable {

    private static final long serialVersionUID = 2012415152083260549L;

    /**
     * Marked transient so the logger is left out of the serialized form of the credentials.
     */
    private final transient Log log = LoggerFactory.getLogger("AuthCredentials");

    private String username;

    private String password;

    private String pin;

    private String cardId;

    private String cardActivationCode;

    public AuthCredentials(String cardId) {
        this.cardId = cardId;
    }

    /**
     * A null argument leaves every field null, so the resulting object carries no credentials at
     * all.
     */
    public AuthCredentials(Credentials credentials) {
        if (credentials != null) {
            this.username = credentials.getUsername();
            this.password = credentials.getPassword();
            this.pin = credentials.getPin();
            this.cardId = credentials.getCardId();
            this.cardActivationCode = credentials.getCardActivationCode();
        } else {
            log.debug("Provided credentials are empty, using default values");
        }
    }

    public AuthCredentials setPin(String pin) {
        this.pin = pin;
        return this;
    }

    public AuthCredentials setPassword(String password) {
        this.password = password;
        return this;
    }

    public AuthCredentials setUsername(String username) {
        this.username = username;
        return this;
    }

    public AuthCredentials setCardId(String cardId) {
        this.cardId = cardId;
        return this;
    }

    public AuthCredentials setCardActivationCode(String cardActivationCode) {
        this.cardActivationCode = cardActivationCode;
        return this;
    }

    public String getCardId() {
        return cardId;
    }

    @Override
    public String toString() {
        // Password and PIN print as *** when set and as empty brackets when null, so the secret
        // values themselves never reach log output through this method.
        return "AuthCredentials{"
                + "username: [" + username + "]"
                + ", password: [" + (password == null ? "" : "***") + "]"
                + ", pin: [" + (pin == null ? "" : "***") + "]"
                + ", cardId: [" + cardId + "]"
                + ", cardActivationCode: [" + cardActivationCode + "]"
                + '}';
    }

    /**
     * Always starts with the printAll flag, then appends each non-null field as
     * &credentials.Name=value in a fixed order. For example, printAll false, username "a b" and
     * PIN "12" give "printAll=false&credentials.Username=a+b&credentials.Pin=12", since URLEncoder
     * turns a space into +.
     */
    public String toFormData(boolean printAll) {
        StringBuffer sb = new StringBuffer("printAll=").append(printAll);
        try {
            if (this.username != null) {
                sb.append("&credentials.Username=");
                sb.append(encode(this.username));
            }

            if (this.password != null) {
                sb.append("&credentials.Password=");
                sb.append(encode(this.password));
            }

            if (this.pin != null) {
                sb.append("&credentials.Pin=");
                sb.append(encode(this.pin));
            }

            if (this.cardId != null) {
                sb.append("&credentials.CardId=");
                sb.append(encode(this.cardId));
            }

            if (cardActivationCode != null) {
                sb.append("&credentials.CardActivationCode=");
                sb.append(encode(this.cardActivationCode));
            }
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is reported as unsupported, the fields appended before the failure stay and
            // that partial string is still returned.
            log.error("[Auth Service] Wrong encoding.", e);
        }
        return sb.toString();
    }

    private String encode(Object o) throws UnsupportedEncodingException {
        // Would yield the literal text "null" for a null value, but every caller in this class
        // checks for null first.
        return o == null ? "null" : URLEncoder.encode(o.toString(), "UTF-8");
    }
}
