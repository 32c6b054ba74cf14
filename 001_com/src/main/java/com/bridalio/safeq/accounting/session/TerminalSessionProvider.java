/*
 * Reads the current user and the accounting summary from whichever terminal session the session
 * facade reports as current at the time of the call. The facade is fetched from
 * DefaultServiceRegistry on first use and then cached. The session itself is looked up again on
 * every call. Both getters return null and log an error when no session is current.
 */
package com.bridalio.safeq.accounting.session;

import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.service.DefaultServiceRegistry;
import com.bridalio.safeq.session.SessionFacade;
import com.bridalio.safeq.session.TerminalSession;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

/**
 * Implementation of SessionProvider for current terminal session.
 * 
 */
public class TerminalSessionProvider implements SessionProvider {
    
    private final Log log = LoggerFactory.getLogger(this);
    
    /**
     * Filled lazily by getSessionFacade, so read it only through that method.
     */
    private SessionFacade sessionFacade;

    public UserInfo getCurrentUser() {
        UserInfo user = null;

        TerminalSession session = getSessionFacade().getCurrentSession();

        if (session != null) {
            user = session.getUser();
        } else {
            log.error("A session is not available when accessing AccountingService.");
        }

        return user;
    }
    
    /**
     * Returns object accumulating accounted data since start of the session.
     * @return current accounting summary
     */
    public AccountingSummary getAccountingSummary() {
        AccountingSummary result = null;
        
        TerminalSession session = getSessionFacade().getCurrentSession();
        
        if (session != null) {
            result = session.getAccountingSummary();
        } else {
            log.error("A session is not available when accessing AccountingService.");
        }
        
        return result;
    }
    
    private SessionFacade getSessionFacade() {
        // Once set, the cached facade is never looked up again.
        if (sessionFacade == null) {
            sessionFacade = DefaultServiceRegistry.getInstance().getSessionFacade();
        }
        
        return sessionFacade;
    }

}
