/*
 * Checked exception for accounting failures, with a message and optionally the Exception that
 * caused it.
 */
package com.bridalio.terminal.accounting;

/**
 * Accounting exception.
 *
 */
public class AccountingException extends Exception {
    public AccountingException(String msg, Exception cause) {
        super(msg, cause);
    }

    public AccountingException(String s) {
        super(s);
    }
}
