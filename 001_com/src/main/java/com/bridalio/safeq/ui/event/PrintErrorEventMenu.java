/*
 * Holds the same Text array payload as PrintErrorEvent, but as a distinct class, so the handler's
 * consume overload for it is chosen separately.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

import jp.co.ricoh.dsdk.panel.Text;

public class PrintErrorEventMenu implements ModuleEvent
{
	private final Text[] messages;

	public PrintErrorEventMenu(Text[] messages)
	{
		this.messages = messages;
	}

	public void execute(ModuleEventHandler eventHandler)
	{
		eventHandler.consume(this);
	}

	public Text[] getMessages()
	{
		return messages;
	}

}
