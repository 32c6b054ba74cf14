package com.bridalio.safeq.accounting.session;

import com.bridalio.safeq.authentication.entity.UserInfo;

/**
 * Interface for getting information from current and past sessions.
 * 
 */
public interface SessionProvider {
	/**
	 * Returns the user of the current session.
	 */
	UserInfo getCurrentUser();
	
	/**
	 * Returns the accounting summary of the current session.
	 */
	AccountingSummary getAccountingSummary();
}
