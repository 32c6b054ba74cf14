/*
 * Main-menu options built from a user: display name, currency format, which applications are
 * enabled and whether to show credit. Balance and billing code are taken from the user at
 * construction and can then be replaced without touching the user.
 */
package com.bridalio.safeq.ui.screen.settings;

import com.bridalio.safeq.accounting.entity.entitlement.Balance;
import com.bridalio.safeq.accounting.entity.entitlement.EntitlementType;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.util.AutoTask;
import com.bridalio.terminal.billingcode.BillingCode;

public class MainMenuScreenSettings extends AbstractScreenSettings {
    private final UserInfo user;
    private final String currencyFormat;
    /**
     * When false, print and scan are reported disabled whatever the user's rights; billing codes
     * ignore it.
     */
    private final boolean allFunctions;

    private Balance balance;
    private BillingCode billingCode;

    public MainMenuScreenSettings(UserInfo user, AutoTask autoLogout, String currencyFormat, boolean allFunctions) {
        super(autoLogout);

        this.user = user;
        this.currencyFormat = currencyFormat;
        this.allFunctions = allFunctions;

        // user is dereferenced here, so it must not be null.
        this.balance = user.getBalance();
        this.billingCode = user.getDefaultBc();
    }

    public String getDisplayName() {
        return user.getName();
    }

    public String getCurrencyFormat() {
        return currencyFormat;
    }

    public Balance getBalance() {
        return balance;
    }

    public void setBalance(Balance balance) {
        this.balance = balance;
    }

    public boolean getPrintEnabled() {
        return allFunctions && user.canAccessPrintApplication();
    }

    public boolean getScanEnabled() {
        return allFunctions && user.canAccessScanApplication();
    }

    public boolean getBillingCodesEnabled() {
        // Unlike print and scan, this is not gated by allFunctions: with allFunctions false, only
        // this can be true.
        return user.canAccessBillingCodesApplication();
    }

    public BillingCode getBillingCode() {
        return billingCode;
    }

    public void setBillingCode(BillingCode billingCode) {
        this.billingCode = billingCode;
    }

    /**
     * Credit is shown only when the user has an entitlement account and a PAYMENT entitlement
     * type.
     */
    public boolean shouldDisplayCreditInfo() {
        return user.hasEntitlementAccount() && user.hasEntitlementType(EntitlementType.PAYMENT);
    }
}
