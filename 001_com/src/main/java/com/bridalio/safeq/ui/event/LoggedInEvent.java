/*
 * Tells the handler that a user has logged in, carrying the session's user and auto-logout task.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.session.TerminalSession;
import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;
import com.bridalio.safeq.util.AutoTask;

public class LoggedInEvent implements ModuleEvent {

	private final UserInfo user;
	private final AutoTask autoLogout;

    /**
     * Both references are read when the event is built, so the event keeps them even if the
     * session later changes.
     */
    public LoggedInEvent(TerminalSession terminalSession) {
		this.user = terminalSession.getUser();
		this.autoLogout = terminalSession.getAutoLogout();
    }

    public void execute(ModuleEventHandler eventHandler) {
        eventHandler.consume(this);
    }

	public UserInfo getUser()
	{
		return user;
	}

	public AutoTask getAutoLogout()
	{
		return autoLogout;
	}
}
