/*
 * Passes an AccountingSummary to the handler. The summary is stored as given, and since the
 * constructor does not check it, it can be null.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.accounting.session.AccountingSummary;
import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

public class SessionSummaryEvent implements ModuleEvent
{

	private final AccountingSummary accountingSummary;

	public SessionSummaryEvent(AccountingSummary accountingSummary)
	{
		this.accountingSummary = accountingSummary;
	}

	public AccountingSummary getAccountingSummary()
	{
		return accountingSummary;
	}

	public void execute(ModuleEventHandler eventHandler)
	{
		eventHandler.consume(this);
	}
}
