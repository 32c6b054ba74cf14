/*
 * Passes a Balance to the module event handler when credit changes. The balance is stored as given
 * and getBalance returns it unchanged.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.accounting.entity.entitlement.Balance;
import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

public class CreditChangedEvent implements ModuleEvent
{
    private final Balance balance;

    public CreditChangedEvent(Balance balance) {
        this.balance = balance;
    }

    public void execute(ModuleEventHandler eventHandler)
    {
        eventHandler.consume(this);
    }

    public Balance getBalance() {
        return balance;
    }

}
