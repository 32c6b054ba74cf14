/*
 * Holds one or more error messages as a Text array for the handler. The single-message
 * constructors wrap their message in a one-element array.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

import jp.co.ricoh.dsdk.panel.Text;

public class ErrorEventMenu implements ModuleEvent {

    private final Text[] messages;

    public ErrorEventMenu(String message) {
        messages = new Text[1];
        messages[0] = new Text(message);
    }

    public ErrorEventMenu(Text message) {
        messages = new Text[1];
        messages[0] = message;
    }

    /**
     * Stores the caller's array itself without copying, so later changes to it show through
     * getMessages.
     */
    public ErrorEventMenu(Text[] messages) {
        this.messages = messages;
    }

    public void execute(ModuleEventHandler eventHandler) {
        eventHandler.consume(this);
    }

    public Text[] getMessages() {
        return messages;
    }

}
