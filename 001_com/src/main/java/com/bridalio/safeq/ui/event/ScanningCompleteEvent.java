/*
 * Carries scan completion messages as a Text array. The array is stored without copying and handed
 * back by getMessages.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

import jp.co.ricoh.dsdk.panel.Text;

public class ScanningCompleteEvent implements ModuleEvent {

	private final Text[] messages;


	public ScanningCompleteEvent(Text[] messages) {
		this.messages = messages;
	}

	public void execute(ModuleEventHandler eventHandler) {
		eventHandler.consume(this);
	}

	public Text[] getMessages() {
		return messages;
	}


}
