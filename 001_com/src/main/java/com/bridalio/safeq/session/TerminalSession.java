package com.bridalio.safeq.session;

import com.bridalio.safeq.accounting.session.AccountingSummary;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.billingcode.BillingCodeProvider;
import com.bridalio.safeq.jobs.JobListProvider;
import com.bridalio.safeq.scan.ScanProvider;
import com.bridalio.safeq.session.service.SessionService;
import com.bridalio.safeq.util.AutoTask;

import org.apache.commons.lang.Validate;

/**
 * SafeQ terminal session implementation. This object contains all data related to current user session (logged in
 * user). It contains for example auto logout task, printing, scanning, accounting information, etc. The lifespan of
 * information is based on user session. It means that all data stored in this session is available only during
 * user logged session.
 */
public class TerminalSession implements SessionService {

    /** Current logged user. */
    private final UserInfo user;

    /** AutoLogout task. */
    private final AutoTask autoLogout;

    /** Printing service. */
    private final JobListProvider printing;

    /** Scanning service. */
    private final ScanProvider scanning;

    /** Billing service. */
    private final BillingCodeProvider billing;

    /**
     * Only user and autoLogout are required. The three providers may be null, so onSessionEnd and
     * callers of their getters must allow for that.
     */
    private final AccountingSummary accountingSummary = new AccountingSummary();


    /**
     * SafeQ terminal session constructor.
     *
     * @param user         logged in user
     * @param autoLogout   autologout task
     * @param scanning     scanning service
     * @param printing     printing service
     * @param billing      billing service
     */
    public TerminalSession(UserInfo user, AutoTask autoLogout, ScanProvider scanning, JobListProvider printing,
            BillingCodeProvider billing) {

        // The name is built from the user id. For example, id 42 gives "TerminalSession-42".
        Validate.notNull(user);
        Validate.notNull(autoLogout);

        this.user = user;
        this.autoLogout = autoLogout;
        this.scanning = scanning;
        this.printing = printing;
        this.billing = billing;
    }

    public String getName() {
        // The timer is stopped before the providers are disposed, so it is no longer running while
        // the session is torn down.
        return "TerminalSession-" + user.getId();
    }

    public void onSessionStart() {
        // start autologout task
        autoLogout.startTimer();
    }

    public void onSessionEnd() {
        // stop autologout
        autoLogout.stopTimer();
        // The disposals are not guarded. An exception from one skips the rest and propagates to
        // the caller, where SessionPool logs it.
        autoLogout.cleanup();

        // dispose printing
        if (printing != null) {
            // The logout service is fetched before dispose, because dispose clears the pool and
            // getService would then return null.
            printing.dispose();
        }

        // dispose scanning
        if (scanning != null) {
            scanning.dispose();
        }

        // dispose billing
        if (billing != null) {
            billing.dispose();
        }
    }

    /**
     * @return currently logged user info
     */
    public UserInfo getUser() {
        return user;
    }

    /**
     * @return auto logout task
     */
    public AutoTask getAutoLogout() {
        return autoLogout;
    }

    /**
     * @return printing service
     */
    public JobListProvider getPrinting() {
        return printing;
    }

    /**
     * @return scanning service
     */
    public ScanProvider getScanning() {
        return scanning;
    }

    /**
     * @return billing service
     */
    public BillingCodeProvider getBillingCodes() {
        return billing;
    }

    /**
     * @return instance of {@link com.bridalio.safeq.accounting.session.AccountingSummary}
     */
    public AccountingSummary getAccountingSummary() {
        return this.accountingSummary;
    }

    public String toString() {
        return "TerminalSession [sessionId=" + user.getId() + ", user=" + user.getName() + "]";
    }
}
