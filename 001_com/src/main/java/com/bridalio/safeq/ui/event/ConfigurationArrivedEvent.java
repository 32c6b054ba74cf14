/*
 * Marker event with no data; dispatching it only calls the handler's consume overload for this
 * class.
 */
package com.bridalio.safeq.ui.event;

import com.bridalio.safeq.ui.event.handler.ModuleEventHandler;

public class ConfigurationArrivedEvent implements ModuleEvent {


    public ConfigurationArrivedEvent() {
    }

    public void execute(ModuleEventHandler eventHandler) {
        eventHandler.consume(this);
    }

}
