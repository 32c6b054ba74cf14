/*
 * Marker event with no fields; execute only routes it to the handler's consume.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

public class PrintFinishedEvent implements ModuleEvent {

	public PrintFinishedEvent() {
	}

	public void execute(ModuleEventHandler eventHandler) {
		eventHandler.consume(this);
	}

}
