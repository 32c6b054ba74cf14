/*
 * Carries the messages shown when a scan upload completes, as a Text array. The caller's array is
 * stored without copying and returned by getMessages.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

import jp.co.ricoh.dsdk.panel.Text;

public class ScanningUploadCompleteEvent implements ModuleEvent {
    private final Text[] messages;

    public ScanningUploadCompleteEvent(Text[] messages) {
        this.messages = messages;
    }

    public void execute(ModuleEventHandler eventHandler) {
        eventHandler.consume(this);
    }

    public Text[] getMessages() {
        return messages;
    }

}
