/*
 * Wraps the logged-in user for the session: identity, rights and links come from the LoggedUser,
 * while balance, copy reservation steps and the device copy permission are pushed in later through
 * the update overloads. Rights checks scan the user's rights array or link map. Affordability
 * checks compare the balance with either the colour or the black-and-white reservation step,
 * choosing black-and-white when the stored copy permission is MONOCHRO_COPY. Until an update
 * supplies a balance, getBalance hands out a fresh empty Balance.
 */
package com.bridalio.safeq.authentication.entity;

import com.bridalio.safeq.accounting.entity.entitlement.Balance;
import com.bridalio.safeq.accounting.entity.entitlement.EntitlementSettings;
import com.bridalio.safeq.accounting.entity.entitlement.EntitlementType;
import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;
import com.bridalio.terminal.billingcode.BillingCode;
import com.bridalio.terminal.embedded.LoggedUser;

import jp.co.ricoh.dsdk.auth.CopyPermission;

import org.apache.commons.lang.Validate;

public class UserInfo {

    private final long id;

    private final LoggedUser user;

    private Balance balance;

    private TransactionAmount reservationStep;

    private TransactionAmount bwReservationStep;

    private CopyPermission copyPermission;

    public UserInfo(long id, LoggedUser user) {
        // Validate.notNull throws IllegalArgumentException for a null user, so every later getter
        // can dereference user without a check.
        Validate.notNull(user);
        this.id = id;
        this.user = user;
    }

    public void update(Balance balance) {
        this.balance = balance;
    }

    /**
     * Replaces the balance and both reservation steps together from one settings object.
     */
    public void update(EntitlementSettings entitlementSettings) {
        this.balance = entitlementSettings.getUserBalance();
        this.reservationStep = entitlementSettings.getCopyReservationStep();
        this.bwReservationStep = entitlementSettings.getCopyBwReservationStep();
    }

    public long getId() {
        return id;
    }

    public String getLogin() {
        return user.getUsername();
    }

    public String getName() {
        return user.getName();
    }

    public boolean canAccessPrintApplication() {
        // Access depends only on whether the link key is present, not on its value.
        return user.get_links().containsKey("printApplication");
    }

    public boolean canAccessScanApplication() {
        return user.get_links().containsKey("scanApplication");
    }

    public boolean canAccessBillingCodesApplication() {
        return user.get_links().containsKey("billingCodesApplication");
    }

    public boolean canPrint() {
        return hasRight("print");
    }

    public boolean canCopy() {
        return hasRight("copy");
    }

    public boolean canScan() {
        return hasRight("scan");
    }

    public boolean canFax() {
        return hasRight("fax");
    }

    /**
     * Case-sensitive suffix match: a right named "PrintColor" grants colour, "printcolor" does
     * not.
     */
    public boolean canColor() {
        String[] rights = user.getUserRights();
        for (int i = 0; i < rights.length; i++) {
            if (rights[i].endsWith("Color")) {
                return true;
            }
        }
        return false;
    }

    public BillingCode getDefaultBc() {
        return user.getBillingCode();
    }

    public int getSessionTimeout() {
        return user.getLogoutTimeout();
    }

    public boolean hasEntitlementAccount() {
        return user.hasEntitlement();
    }

    public boolean hasAccountEnabled() {
        // True for users without an entitlement account; otherwise true only when the balance's
        // entitlement type is not NONE.
        return (!hasEntitlementAccount()) || !EntitlementType.NONE.equals(getBalance().getEntitlementType());
    }

    public Balance getBalance() {
        return balance == null ? new Balance() : balance;
    }

    public TransactionAmount getReservationStep() {
        // Returns the black-and-white step in black-and-white-only mode; it stays null until
        // update(EntitlementSettings) has run.
        if (isDeviceInCopyBwOnlyMode()) {
            return bwReservationStep;
        }
        return reservationStep;
    }

    private boolean isDeviceInCopyBwOnlyMode() {
        // Compares against a newly built CopyPermission for "MONOCHRO_COPY", so the result relies
        // on CopyPermission's equals.
        return copyPermission != null && new CopyPermission("MONOCHRO_COPY").equals(copyPermission);
    }

    public boolean hasEntitlementType(EntitlementType type) {
        return type.equals(getBalance().getEntitlementType());
    }

    public boolean canAffordCopyReservation() {
        return isDeviceInCopyBwOnlyMode() ? canAffordCopyBwOnlyReservation() : canAffordCopyColorAndBwReservation();
    }

    /**
     * Users without an entitlement account can always afford. Otherwise both balance and the
     * colour step must be set; note the colour step is checked even when the black-and-white step
     * is the one compared. Example: onlyBw false on a colour device uses reservationStep; onlyBw
     * true, or a black-and-white-only device, uses bwReservationStep.
     */
    private boolean canAffordCopyReservation(boolean onlyBw) {
        boolean result = !hasEntitlementAccount();
        if (balance != null && reservationStep != null) {
            result = result || balance.hasEntitlementFor(!isDeviceInCopyBwOnlyMode() && !onlyBw ? reservationStep : bwReservationStep);
        }
        return result;
    }

    public boolean canAffordCopyBwOnlyReservation() {
        return canAffordCopyReservation(true);
    }

    public boolean canAffordCopyColorAndBwReservation() {
        return canAffordCopyReservation(false);
    }

    /**
     * Case-insensitive substring search: a right "PrintColor" lowercases to "printcolor", which
     * contains "print", so canPrint is true; the needle must already be lowercase.
     */
    private boolean hasRight(String right) {
        String[] rights = user.getUserRights();
        for (int i = 0; i < rights.length; i++) {
            if (rights[i].toLowerCase().indexOf(right) > -1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "UserInfo [id=" + id + ", name=" + getName() + ", defaultBc=" + getDefaultBc() + "sessionTimeout=" + getSessionTimeout()
                + ", reservationStep=" + reservationStep
                + ", bwReservationStep=" + bwReservationStep + "]";
    }

    /**
     * Storing the device copy permission switches which reservation step getReservationStep and
     * the affordability checks use.
     */
    public void update(CopyPermission functionPermission) {
        this.copyPermission = functionPermission;
    }
}
