/*
 * Events dispatch themselves: execute hands the event to a ModuleEventHandler.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

public interface ModuleEvent
{
	void execute(ModuleEventHandler eventHandler);
}
