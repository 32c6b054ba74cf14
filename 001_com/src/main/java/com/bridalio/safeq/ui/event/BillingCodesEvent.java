/*
 * Carries the session's user and auto-logout task to the handler's consume overload for this
 * class.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.session.TerminalSession;
import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;
import com.bridalio.safeq.util.AutoTask;

public class BillingCodesEvent implements ModuleEvent
{
	private final UserInfo userInfo;
	private final AutoTask autoLogout;

	/**
	 * Reads both references from the session once, at construction. Later reassignments in the
	 * session are not seen by this event.
	 */
	public BillingCodesEvent(TerminalSession session)
	{
		this.userInfo = session.getUser();
		this.autoLogout = session.getAutoLogout();
	}

	public void execute(ModuleEventHandler eventHandler)
	{
		eventHandler.consume(this);
	}

	public UserInfo getUserInfo()
	{
		return userInfo;
	}

	public AutoTask getAutoLogout()
	{
		return autoLogout;
	}
}
