/*
 * Logout notice with no data. All instances are equal to each other and share the class hash code,
 * so duplicates collapse in sets or maps.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

public class LoggedOutEvent implements ModuleEvent
{

	public LoggedOutEvent()
	{
	}

	public void execute(ModuleEventHandler eventHandler)
	{
		eventHandler.consume(this);
	}

	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}
		else
		{
			return o != null && o.getClass() == this.getClass();
		}
	}

	public int hashCode()
	{
		return getClass().hashCode();
	}
}
