/*
 * Immutable snapshot of a billing-code list, the page number it belongs to and the code selected
 * at that moment; the constructor stores them without checks.
 */
package com.bridalio.safeq.billingcode;

import com.bridalio.terminal.billingcode.BillingCode;
import com.bridalio.terminal.billingcode.BillingCodeList;

public class BillingCodeTreeItem {

    private final int page;

    private final BillingCodeList list;

    private final BillingCode selectedBillingCode;

    public BillingCodeTreeItem(BillingCodeList list, int page, BillingCode selectedBillingCode) {
        this.list = list;
        this.page = page;
        this.selectedBillingCode = selectedBillingCode;
    }

    public int getPage() {
        return page;
    }

    public BillingCodeList getList() {
        return list;
    }

    public BillingCode getSelectedBillingCode() {
        return selectedBillingCode;
    }

}
