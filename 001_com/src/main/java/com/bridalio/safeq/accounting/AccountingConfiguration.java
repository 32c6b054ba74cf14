/*
 * Holds two immutable accounting switches, payment enabled and session summary enabled, read from
 * a ConfigData or passed in directly. AccountingFacade builds one from the current or the new
 * configuration and hands it to AccountingService.configure. Equality and hash depend on the two
 * flags only.
 */
package com.bridalio.safeq.accounting;

import eu.bridalio.intercom.ConfigData;

public class AccountingConfiguration {
    private final boolean paymentEnabled;
    private final boolean summaryEnabled;

    AccountingConfiguration(ConfigData configuration) {
        this.paymentEnabled = configuration.isPaymentEnabled();
        this.summaryEnabled = configuration.isSessionSummaryEnabled();
    }

    AccountingConfiguration(boolean paymentEnabled, boolean summaryEnabled) {
        this.paymentEnabled = paymentEnabled;
        this.summaryEnabled = summaryEnabled;
    }

    boolean isPaymentEnabled() {
        return paymentEnabled;
    }

    boolean isSummaryEnabled() {
        return summaryEnabled;
    }

    @Override
    public String toString() {
        return "AccountingConfiguration[" +
                "paymentEnabled=" + paymentEnabled +
                ", summaryEnabled=" + summaryEnabled +
                ']';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccountingConfiguration that = (AccountingConfiguration) o;

        if (paymentEnabled != that.paymentEnabled) return false;
        return summaryEnabled == that.summaryEnabled;
    }

    @Override
    public int hashCode() {
        // Each flag becomes a 0 or 1 digit in base 31. Payment true and summary false gives 31*1+0
        // = 31, both true gives 32 and both false gives 0, so the four combinations hash to
        // distinct values.
        int result = (paymentEnabled ? 1 : 0);
        result = 31 * result + (summaryEnabled ? 1 : 0);
        return result;
    }
}
