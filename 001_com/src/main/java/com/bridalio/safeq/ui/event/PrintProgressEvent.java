/*
 * Carries print progress messages as a Text array. The array reference is kept as passed and
 * returned by getMessages.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

import jp.co.ricoh.dsdk.panel.Text;

public class PrintProgressEvent implements ModuleEvent
{
	private final Text[] messages;

	public PrintProgressEvent(Text[] messages)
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
