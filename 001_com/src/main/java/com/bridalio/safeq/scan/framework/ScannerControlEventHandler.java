package com.bridalio.safeq.scan.framework;

/**
 *          The interface for handling application inner events.
 * */
public interface ScannerControlEventHandler extends EventHandler {

    /**
     * Call ScanAP event process when a event is occurred.
     * 
     * @param event ScannerControlEvent
     */
    public abstract void actionEvent( ScannerControlEvent event );

}
