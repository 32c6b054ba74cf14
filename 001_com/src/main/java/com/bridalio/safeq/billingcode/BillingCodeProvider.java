/*
 * Fetches, searches and selects billing codes for this terminal through a BillingCodeClient, and
 * tracks the server's current selection and the last fetched list. It starts with the user's
 * default billing code as the selection. Every server call replaces the selection with the one
 * reported in the returned list; getBillingCodes and search also replace the current list, while
 * select does not. dispose clears both.
 */
package com.bridalio.safeq.billingcode;

import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.communication.CommunicatorFactory;
import com.bridalio.terminal.TerminalClientException;
import com.bridalio.terminal.billingcode.BillingCode;
import com.bridalio.terminal.billingcode.BillingCodeClient;
import com.bridalio.terminal.billingcode.BillingCodeList;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

public class BillingCodeProvider {

    private static final Log log = LoggerFactory.getLogger("BillingCodeProvider");

    /**
     * Asks the server for all billing codes in a single page.
     */
    private final Integer pageSize = new Integer(Integer.MAX_VALUE);

    private final String terminalId;

    private final BillingCodeClient billingCodeClient;

    private BillingCode selectedBillingCode;

    private BillingCodeList currentList;

    public BillingCodeProvider(CommunicatorFactory communicatorFactory, UserInfo user) {
        this.terminalId = communicatorFactory.getTerminalId();
        this.billingCodeClient = communicatorFactory.getBillingCodeClient();
        setSelectedBillingCode(user.getDefaultBc());
        log.debug("Billing code provider initialized");
    }

    public BillingCodeList getBillingCodes(Long startAtBillingCodeId) throws TerminalClientException {
        // The returned list becomes both the current list and the source of the selection.
        BillingCodeList list = billingCodeClient.getBillingCodes(terminalId, startAtBillingCodeId, null, pageSize, null, null);
        setSelectedBillingCode(list.getSelectedBillingCode());
        setCurrentList(list);
        return list;
    }

    public BillingCodeList select(BillingCode selectedBillingCode) throws TerminalClientException {
        // The argument must be non-null since its id is read; the stored selection afterwards is
        // the server's answer, not the argument.
        BillingCodeList list = billingCodeClient.select(terminalId, selectedBillingCode.getId(), null, null);
        setSelectedBillingCode(list.getSelectedBillingCode());
        return list;
    }

    public BillingCodeList search(String searchPattern) throws TerminalClientException {
        // The pattern is sent as "searchPattern=" plus the raw text, e.g. "searchPattern=abc",
        // with no encoding done here.
        BillingCodeList list = billingCodeClient.search(terminalId, null, null, pageSize, "searchPattern=" + searchPattern, null);
        setSelectedBillingCode(list.getSelectedBillingCode());
        setCurrentList(list);
        return list;
    }

    public void dispose() {
        if (selectedBillingCode != null) {
            selectedBillingCode = null;
        }
        if (currentList != null) {
            currentList = null;
        }
    }

    public BillingCodeList getCurrentList() {
        return currentList;
    }

    public void setCurrentList(BillingCodeList currentList) {
        this.currentList = currentList;
    }

    public BillingCode getSelectedBillingCode() {
        return selectedBillingCode;
    }

    private void setSelectedBillingCode(BillingCode selectedBillingCode) {
        this.selectedBillingCode = selectedBillingCode;
    }

}
