/*
 * Connects SafeQ device locking to the Ricoh DSDK external authentication. register adds one
 * DSDKLoginModule under both module kinds and hands it the event dispatcher, and unregister
 * removes both again. unlock builds a login context from that module and a handler carrying the
 * user, then logs in. lock logs that context out and block changes whether its session remains.
 * The volatile loginContext is the shared state: isUnlocked, lock and block only act on a context
 * that unlock stored, so register must come before unlock.
 */
package com.bridalio.safeq.authentication.device.dsdk;

import com.bridalio.safeq.authentication.device.DeviceAuthenticationException;
import com.bridalio.safeq.authentication.device.DeviceAuthenticationManager;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.session.SessionPool;

import eu.bridalio.ModuleEventDispatcher;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import jp.co.ricoh.dsdk.auth.AlreadyLoggedOutException;
import jp.co.ricoh.dsdk.auth.FailedLoginException;
import jp.co.ricoh.dsdk.auth.LoginException;
import jp.co.ricoh.dsdk.auth.LoginModuleSetException;
import jp.co.ricoh.dsdk.auth.external.ExternalAuthManager;
import jp.co.ricoh.dsdk.auth.external.ExternalCallbackHandler;
import jp.co.ricoh.dsdk.auth.external.ExternalLoginContext;
import jp.co.ricoh.dsdk.auth.external.SetRemainException;

/**
 * External SDK Authentication Manager.
 */
public final class DSDKAuthenticationManager
    implements DeviceAuthenticationManager {
    private static final Log log = LoggerFactory.getLogger("DeviceAuthModule");
    private final DSDKLoginModule loginModule;
    private final SessionPool sessionPool;
    /**
     * Null means no context; otherwise it holds the context from the latest unlock. It is volatile
     * so that a value written by unlock is seen by lock, block or isUnlocked on another thread.
     */
    private volatile ExternalLoginContext loginContext; /* NOPMD */

    /**
     * Constructor of the device authentication manager.
     * 
     * @param sessionPool
     *            the connection
     */
    public DSDKAuthenticationManager(final SessionPool sessionPool) {
        super();
        // One module instance serves both registrations and every login context, so its dispatcher
        // and session pool are shared by all logins.
        this.loginModule = new DSDKLoginModule(sessionPool);
        this.sessionPool = sessionPool;
    }

    /** {@inheritDoc} */
    public void register(final ModuleEventDispatcher disp) throws DeviceAuthenticationException {
        log.memory("Registering SafeQ External login module - start"); //NLS
        try {
            // 0 = normal module, 1 = one-shot module
            ExternalAuthManager.addExternalLoginModule(this.loginModule, (byte) 0);
            ExternalAuthManager.addExternalLoginModule(this.loginModule, (byte) 1);
            // The dispatcher is set only after both registrations succeed; if either add throws,
            // the module keeps no dispatcher.
            this.loginModule.setModuleEventDispatcher(disp);
            log.info("SafeQ External login module registered as NORMAL and ONESHOT module"); //NLS
        } catch (final LoginModuleSetException e) {
            throw new DeviceAuthenticationException("Unable to register external login module", e); // NLS
        } finally {
            log.memory("Registering SafeQ External login module - end"); //NLS
        }
    }

    /** {@inheritDoc} */
    public void unlock(final UserInfo user) throws DeviceAuthenticationException {
        try {
            // The context is stored before login runs, so a failed login still leaves it in the
            // field; isUnlocked then depends on its isLogin result.
            this.loginContext = this.getLoginContext(user);
            this.loginContext.login();
        } catch (final LoginException e) {
            throw new DeviceAuthenticationException("Error when unlocking the MFP", e); // NLS
        }

    }

    /** {@inheritDoc} */
    public void lock() {

        try {
            // Covers both a manager that was never unlocked (null context) and a context whose
            // session has already ended.
            if (this.isUnlocked()) {
                this.loginContext.logout();
            } else {
                log.debug("Login context is already logged out"); // NLS
            }
        } catch (final LoginException e) {
            log.error("Error when logging out the MFP", e); // NLS
            try {
                // If logout fails, the server session pool is disposed instead. Errors there are
                // only logged, so lock never throws.
                this.sessionPool.dispose();
            } catch (Exception inner) {
                log.error("Unable to terminate session gracefully on server");
            }

        } finally {
            // Cleared on every path, so isUnlocked returns false until the next unlock.
            this.loginContext = null;
        }

    }

    /** {@inheritDoc} */
    public boolean isUnlocked() {
        return this.loginContext != null && this.loginContext.isLogin();
    }

    /** {@inheritDoc} */
    public void block(final boolean blockUnblock) throws DeviceAuthenticationException {
        // Blocking needs a live login; without one the caller gets the same message key as for the
        // failures below.
        if (!this.isUnlocked()) {
            throw new DeviceAuthenticationException("txtDevCannotBlock"); //NLS
        }

        try {
            // The flag is inverted: block(true) calls setRemain(false) and block(false) calls
            // setRemain(true).
            this.loginContext.setRemain(!blockUnblock);
            log.debug("MFP is blocked"); // NLS
        } catch (final AlreadyLoggedOutException e) {
            // This case is only logged and not rethrown, so the caller sees block return normally.
            log.error("Unable to change blocking of the MFP, user already logged out"); // NLS
        } catch (final FailedLoginException e) {
            log.error("Unable to change blocking of the MFP, the context is not logged in"); // NLS
            throw new DeviceAuthenticationException("txtDevCannotBlock", e); //NLS
        } catch (final SetRemainException e) {
            log.error("Unable to change blocking of the MFP due to a wrong device state"); // NLS
            throw new DeviceAuthenticationException("txtDevCannotBlock", e); //NLS
        }
    }

    /** {@inheritDoc} */
    public void unregister() throws DeviceAuthenticationException {
        log.memory("Unregistering SafeQ External login module - start"); //NLS
        try {
            // Mirrors register by removing the module under both kinds, 0 and 1.
            ExternalAuthManager.removeExternalLoginModule(this.loginModule, (byte) 0);
            ExternalAuthManager
                    .removeExternalLoginModule(this.loginModule, (byte) 1);
            log.info("SafeQ External login module unregistered from Authentication manager successfully"); //NLS
        } catch (final LoginModuleSetException e) {
            throw new DeviceAuthenticationException("Unable to unregister external authentication module", e); //NLS
        } finally {
            log.memory("Unregistering SafeQ External login module - end"); //NLS
        }
    }
    
    /**
     * Get the login context.
     * 
     * @param user
     *            the user or null
     * @return login context
     * @throws LoginException
     *             for an error
     */
    private ExternalLoginContext getLoginContext(final UserInfo user) throws LoginException {
        log.info("Getting external login context"); // NLS
        // A new handler is created for each unlock and carries the user, which may be null.
        // DSDKLoginModule.login detects this handler type to read the user back.
        final ExternalCallbackHandler handler = new DSDKCallbackHandler(user);
        return new ExternalLoginContext(this.loginModule, handler);
    }
   
}
