/*
 * The device manager used when device blocking is disabled. It only tracks an unlocked flag, and
 * lock also runs a LogoutAction over the session pool with the dispatcher that register saved.
 */
package com.bridalio.safeq.authentication.device;

import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.session.SessionPool;
import com.bridalio.safeq.session.action.LogoutAction;

import eu.bridalio.ModuleEventDispatcher;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

public class NullDeviceAuthenticationManager implements
		DeviceAuthenticationManager {
	private static final Log log = LoggerFactory.getLogger("NullDeviceAuthMgr");
	
	private final SessionPool sessPool;
	
	private ModuleEventDispatcher dispatcher;

	private boolean unlocked = false;

	public NullDeviceAuthenticationManager(SessionPool sessPool) {
		this.sessPool = sessPool;
	}

	public void register(ModuleEventDispatcher dispatcher) throws DeviceAuthenticationException {
		log.info("The device blocking is disabled");
		
		this.dispatcher = dispatcher;
	}

	public void unlock(UserInfo userInfo) throws DeviceAuthenticationException {
		// The user info is ignored, and only the flag changes.
		unlocked = true;
	}

	public void lock() {
		log.info("***** LOGOUT action received *****");
		unlocked = false;
		
		// Uses the dispatcher saved by register. If lock is called before register, null is passed
		// to LogoutAction.
		new LogoutAction(sessPool, dispatcher).run();
	}

	public boolean isUnlocked() {
		return unlocked;
	}
	
	public void block(boolean state) throws DeviceAuthenticationException {
		// Disabled
	}
	
	public void unregister() throws DeviceAuthenticationException {
	}

}
