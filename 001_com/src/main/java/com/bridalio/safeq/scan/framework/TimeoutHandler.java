package com.bridalio.safeq.scan.framework;

/**
 *          The interface for handling timeouts.
 *      This interface for Timer task handling.
 * */
public interface TimeoutHandler  extends EventHandler {

    /**
     * Called when a timer timeout is expired.
     * 
     * @param timer timer object
     */
    public abstract void actionEvent( Object timer );

}
