/*
 * The contract for a component that registers with an event dispatcher, unlocks the device for a
 * user, locks it again, can be blocked, and unregisters.
 */
package com.bridalio.safeq.authentication.device;

import com.bridalio.safeq.authentication.entity.UserInfo;

import eu.bridalio.ModuleEventDispatcher;

public interface DeviceAuthenticationManager {

	public void register(ModuleEventDispatcher dispatcher)
			throws DeviceAuthenticationException;

	public void unlock(UserInfo userInfo) throws DeviceAuthenticationException;

	public void lock();

	public boolean isUnlocked();

	public void block(boolean state) throws DeviceAuthenticationException;
	
	public void unregister() throws DeviceAuthenticationException;

}
