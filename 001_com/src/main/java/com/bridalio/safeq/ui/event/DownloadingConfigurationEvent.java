/*
 * Marker event without a payload; execute simply routes it to the matching consume overload.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

public class DownloadingConfigurationEvent implements ModuleEvent {


    public DownloadingConfigurationEvent() {
    }

    public void execute(ModuleEventHandler eventHandler) {
        eventHandler.consume(this);
    }

}
