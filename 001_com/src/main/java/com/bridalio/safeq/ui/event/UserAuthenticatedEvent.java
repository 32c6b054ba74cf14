/*
 * Carries the authenticated LoggedUser and a print-all flag to the handler. The one-argument
 * constructor sets the flag to false.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;
import com.bridalio.terminal.embedded.LoggedUser;

public class UserAuthenticatedEvent implements ModuleEvent
{

    private LoggedUser user;
    private boolean printAll;

    public UserAuthenticatedEvent(LoggedUser user)
    {
        this(user, false);
    }

    public UserAuthenticatedEvent(LoggedUser user, boolean printAll)
    {
        this.user = user;
        this.printAll = printAll;
    }

    public void execute(ModuleEventHandler eventHandler)
    {
        eventHandler.consume(this);
    }

    public LoggedUser getUser()
    {
        return user;
    }

    public boolean getPrintAll()
    {
        return printAll;
    }

    /**
     * Compares only the user, so events for the same user with different printAll flags are equal.
     * Two events whose users are both null are also equal.
     */
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        } else if (o != null && o.getClass() == getClass())
        {
            UserAuthenticatedEvent other = (UserAuthenticatedEvent) o;
            if (this.user != null)
            {
                return this.user.equals(other.user);
            } else
            {
                return other.user == null;
            }
        } else
        {
            return false;
        }
    }

    /**
     * Gives 0 for a null user, else 127 times the user hash, which matches equals ignoring
     * printAll.
     */
    public int hashCode()
    {
        return this.user == null ? 0 : 127 * this.user.hashCode();
    }
}
