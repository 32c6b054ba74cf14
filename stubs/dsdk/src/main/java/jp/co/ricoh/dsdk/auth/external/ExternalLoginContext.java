/* Stand-in for the device SDK: plain code written for this machine from the calls of 001_com, not the device's own. */
package jp.co.ricoh.dsdk.auth.external;

import java.util.HashMap;

import jp.co.ricoh.dsdk.auth.AlreadyLoggedOutException;
import jp.co.ricoh.dsdk.auth.FailedLoginException;
import jp.co.ricoh.dsdk.auth.LoginException;
import jp.co.ricoh.dsdk.auth.Subject;

/**
 * Logs the panel in and out through a login module: login() runs initialize/login/commit of the
 * module with the callback handler (abort on failure), logout() runs its logout.
 */
public class ExternalLoginContext {
    private final ExternalLoginModule module;
    private final ExternalCallbackHandler handler;
    private Subject subject;
    private boolean loggedIn;
    private boolean loggedOut;
    private boolean remain = true;
    private static volatile ExternalLoginContext current;

    public ExternalLoginContext(ExternalLoginModule module, ExternalCallbackHandler handler) {
        this.module = module;
        this.handler = handler;
    }

    public synchronized void login() throws LoginException {
        Subject s = new Subject();
        module.initialize(s, handler, new HashMap(), new HashMap());
        try {
            if (!module.login()) {
                throw new FailedLoginException();
            }
            module.commit();
        } catch (LoginException e) {
            module.abort();
            throw e;
        }
        subject = s;
        loggedIn = true;
        loggedOut = false;
        remain = true;
        current = this;
    }

    public synchronized void logout() throws LoginException {
        if (!loggedIn) {
            throw new LoginException();
        }
        module.logout();
        loggedIn = false;
        loggedOut = true;
        subject = null;
        if (current == this) {
            current = null;
        }
    }

    /** Host side: the context of the user logged in at the panel now, or null (detection events carry its user ID). */
    public static ExternalLoginContext getCurrent() {
        return current;
    }

    public synchronized boolean isLogin() {
        return loggedIn;
    }

    /** Sets the remain flag of the current login; the host reads it with isRemain(). */
    public synchronized void setRemain(boolean remain) throws AlreadyLoggedOutException, FailedLoginException,
            SetRemainException {
        if (loggedOut) {
            throw new AlreadyLoggedOutException("Already logged out");
        }
        if (!loggedIn) {
            throw new FailedLoginException();
        }
        this.remain = remain;
    }

    /** Host side: the subject of the current login, or null. */
    public synchronized Subject getSubject() {
        return subject;
    }

    /** Host side: the value last given to setRemain (true after login). */
    public synchronized boolean isRemain() {
        return remain;
    }
}
