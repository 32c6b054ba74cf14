/*
 * Checked exception thrown when a job can't be stored; its constructors match Exception's message,
 * cause and combined forms.
 */
package com.bridalio.safeq.accounting.store.file;

public class AccountingStoreException extends Exception {

    public AccountingStoreException() {
        super();
    }

    public AccountingStoreException(String msg) {
        super(msg);
    }

    public AccountingStoreException(Throwable e) {
        super(e);
    }

    public AccountingStoreException(String msg, Throwable e) {
        super(msg, e);
    }

}
