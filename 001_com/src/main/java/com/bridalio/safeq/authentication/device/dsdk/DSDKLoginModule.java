/*
 * Acts as the DSDK external login module that the authentication manager registers. initialize
 * stores the subject and callback handler. login then adds one principal with a user ID and one
 * credential with function permissions to that subject. logout dispatches a logout event and runs
 * the session logout action. login takes one of two paths. If the handler is a
 * DSDKCallbackHandler, the ID and permissions come from its UserInfo. For any other handler, a job
 * user ID is requested and must be among the print service's user codes, and it gets only full
 * printing. abort and commit only log and return true.
 */
package com.bridalio.safeq.authentication.device.dsdk;

import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.service.DefaultServiceRegistry;
import com.bridalio.safeq.session.SessionPool;
import com.bridalio.safeq.session.action.LogoutAction;
import com.bridalio.safeq.ui.event.LogoutEvent;

import eu.bridalio.ModuleEventDispatcher;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import jp.co.ricoh.dsdk.auth.CopyPermission;
import jp.co.ricoh.dsdk.auth.Credential;
import jp.co.ricoh.dsdk.auth.DocServerPermission;
import jp.co.ricoh.dsdk.auth.FailedLoginException;
import jp.co.ricoh.dsdk.auth.FaxPermission;
import jp.co.ricoh.dsdk.auth.LoginException;
import jp.co.ricoh.dsdk.auth.PrintPermission;
import jp.co.ricoh.dsdk.auth.ScanPermission;
import jp.co.ricoh.dsdk.auth.Subject;
import jp.co.ricoh.dsdk.auth.UnsupportedCallbackException;
import jp.co.ricoh.dsdk.auth.external.ExternalCallback;
import jp.co.ricoh.dsdk.auth.external.ExternalCallbackHandler;
import jp.co.ricoh.dsdk.auth.external.ExternalCallbackImpl;
import jp.co.ricoh.dsdk.auth.external.ExternalLoginModule;
import jp.co.ricoh.dsdk.auth.external.ExternalPrincipal;

/**
 * The module login module for the External SDK.
 */
final class DSDKLoginModule implements ExternalLoginModule {

    private static final Log log = LoggerFactory.getLogger("DSDKLoginModule");
    /**
     * Maximum length of the user ID passed to the device.
     */
    private static final int MAX_USER_ID_LENGTH = 8;
    private final SessionPool sessionPool;
    /**
     * Stays null until setModuleEventDispatcher is called. logout checks for null before
     * dispatching but passes the field to LogoutAction either way.
     */
    private ModuleEventDispatcher dispatcher;
    /**
     * Both this field and subject are replaced on every initialize call. login dereferences both,
     * so calling login before initialize throws a NullPointerException.
     */
    private ExternalCallbackHandler callbackHandler;
    private Subject subject;

    /**
     * Constructor.
     * 
     * @param sessionPool
     *            the connection
     */
    public DSDKLoginModule(SessionPool sessionPool) {
        super();
        this.sessionPool = sessionPool;
    }

    /**
     * Set the module event dispatcher for this module.
     * 
     * @param dispatcher
     *            the dispatcher
     */
    public void setModuleEventDispatcher(ModuleEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** {@inheritDoc} */
    public boolean abort() throws LoginException {
        log.info("***** ABORT action received *****"); // NLS
        return true;
    }

    /** {@inheritDoc} */
    public boolean commit() throws LoginException {
        log.info("***** COMMIT of the login received"); // NLS
        return true;
    }

    /** {@inheritDoc} */
    public void initialize(final Subject subject, final ExternalCallbackHandler extCallbackHandler,
            final Map sharedState, final Map options) {
        log.info("***** INITIALIZE subject received with handler " + extCallbackHandler + "*****");
        this.callbackHandler = extCallbackHandler;
        this.subject = subject;
    }

    /** {@inheritDoc} */
    public synchronized boolean login() throws LoginException {
        log.info("***** LOGIN action received *****"); // NLS
        log.memory("Authentication - Start"); // NLS
        // Starts with no permissions. The user path fills it through getCredentials, and the job
        // path adds a single print permission.
        Credential limit = new Credential();
        final ExternalPrincipal extPrincipals = new ExternalPrincipal();

        if (this.callbackHandler instanceof DSDKCallbackHandler) {
            final UserInfo user = ((DSDKCallbackHandler) this.callbackHandler).getUser();
            // A handler without a user fails the login before anything is added to the subject.
            if (user == null) {
                log.error("Failed to login user"); // NLS
                throw new FailedLoginException();
            }
            log.debug("Setting limits and permissions for user " + user); // NLS
            limit = this.getCredentials(user, limit);
            
            // The device ID is derived from the numeric user id by getUserId, not taken from the
            // user's name.
            final String userId = this.getUserId(user);

            log.debug("Setting ID '" + userId // NLS
                    + "' of the logged user"); // NLS
            extPrincipals.setUserId(userId);
        } else {
            // This callback object is filled in by the handler's handle call, and its user ID is
            // read afterwards.
            final ExternalCallbackImpl exImpl = new ExternalCallbackImpl();
            try {
                this.callbackHandler.handle(new ExternalCallback[] {exImpl });
                log.debug("Setting ID '" + exImpl.getUserId() + "' as incoming job"); // NLS

                final Collection userCodes = DefaultServiceRegistry.getInstance().getPrintService().getUserCodes();
                final Collection offlinePrintRequestUserCodes = DefaultServiceRegistry.getInstance().getPrintService()
                        .getOfflinePrintRequestUserCodes();

                // An ID that is not a known user code fails the login, so no principal or
                // credential is added.
                if (!userCodes.contains(exImpl.getUserId())) {
                    log.error("Unable to find user code of the incoming job"); // NLS
                    throw new FailedLoginException();
                }

                if (offlinePrintRequestUserCodes.contains(exImpl.getUserId())) {
                    log.debug("Offline print request is authorized for print. ID [" + //NLS
                            exImpl.getUserId() + "] is removed form the list."); // NLS
                    // Once the code has passed the check above, it is removed from the offline
                    // request collection that the print service returned.
                    offlinePrintRequestUserCodes.remove(exImpl.getUserId());
                }

                // Job logins always get full colour printing and nothing else, whatever the user's
                // own rights.
                limit.addFunctionPermissions(new PrintPermission("ALL_PRINT")); // NLS
                extPrincipals.setUserId(exImpl.getUserId());

            } catch (final IOException e) {
                log.error("IO error, unable to set ID of the incoming job", e); // NLS
                // IO and callback failures are wrapped with their cause so that login throws only
                // LoginException subtypes.
                final LoginException le = new LoginException();
                le.initCause(e);
                throw le;
            } catch (final UnsupportedCallbackException e) {
                log.error("Unsupported callback when setting ID of the incoming job", e); // NLS
                final LoginException le = new LoginException();
                le.initCause(e);
                throw le;
            }

        }

        // Reached only on success. Each successful login adds one more principal and one more
        // credential to the current subject.
        this.subject.getPrincipals().add(extPrincipals);
        this.subject.getPublicCredentials().add(limit);
        log.memory("Authentication - End"); // NLS
        return true;
    }

    /**
     * Get the user id for a user.
     * 
     * @param user
     *            the user
     * @return the user ID
     */
    private String getUserId(final UserInfo user) {
        // login never passes null, because it rejects a null user first.
        if (user == null) {
            return "N/A";
        }

        // The absolute id is kept to at most the last 8 digits. Example: id -123456789 gives
        // "123456789", which has 9 digits, so the result is "23456789"; id 1234 stays "1234"; an
        // 8-digit id is cut at offset 0 and so stays unchanged.
        String authUserId = "" + Math.abs(user.getId());

        // keep only the last digits that fit the device limit
        if (authUserId.length() >= MAX_USER_ID_LENGTH) {
            authUserId = authUserId.substring(authUserId.length() - MAX_USER_ID_LENGTH);
        }

        return authUserId;
    }

    /**
     * Get the DSDK credentials for the user.
     * 
     * @param user
     *            the user
     * @param limit
     *            DSDK credentials
     * @return DSDK credentials
     */
    private Credential getCredentials(final UserInfo user, final Credential limit) {
        String copyPermissionString = null;

        // Copy rights are chosen in order. If the user can afford a colour-and-black reservation,
        // they get ALL_COPY when colour is allowed and MONOCHRO_COPY otherwise. If only a black
        // reservation is affordable, they get MONOCHRO_COPY. In every other case there is no copy
        // permission.
        if (user.canCopy()) {
            if (user.canAffordCopyColorAndBwReservation()) {
                copyPermissionString = user.canColor() ? "ALL_COPY" : "MONOCHRO_COPY"; // NLS
            } else if (user.canAffordCopyBwOnlyReservation()) {
                copyPermissionString = "MONOCHRO_COPY"; // NLS
            }
        }

        if (copyPermissionString != null) {
            log.debug("Setting copy permissions to [" + copyPermissionString + "]"); //NLS
            final CopyPermission copyPermission = new CopyPermission(copyPermissionString);
            // The user receives the chosen copy permission before the device does. Document server
            // access is granted only together with copying.
            user.update(copyPermission);
            limit.addFunctionPermissions(copyPermission);
            final DocServerPermission docserver = new DocServerPermission();
            limit.addFunctionPermissions(docserver);
        } else {
            log.debug("Copying has been disabled on the device"); // NLS
        }

        if (user.canScan()) {
            limit.addFunctionPermissions(new ScanPermission());
        } else {
            log.debug("Scanning has been disabled on the device"); // NLS
        }

        if (user.canPrint()) {
            // Printing follows the same colour rule as copying: ALL_PRINT with colour rights,
            // MONOCHRO_PRINT without.
            limit.addFunctionPermissions(new PrintPermission(user.canColor() ? "ALL_PRINT" : "MONOCHRO_PRINT")); // NLS
        } else {
            log.debug("Printing has been disabled on the device"); //NLS
        }

        // Unlike the other functions, a denied fax permission is not logged.
        if (user.canFax()) {
            final FaxPermission fax = new FaxPermission();
            limit.addFunctionPermissions(fax);
        }
        return limit;
    }

    /** {@inheritDoc} */
    public synchronized boolean logout() {
        log.info("***** LOGOUT action received *****"); // NLS

        if (this.dispatcher != null) {
            this.dispatcher.dispatch(new LogoutEvent());
        }

        // The logout action runs on the calling thread inside this synchronized method, so it
        // finishes before logout returns true.
        new LogoutAction(this.sessionPool, this.dispatcher).run();

        return true;
    }
}
