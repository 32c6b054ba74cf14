package com.bridalio.safeq.copy.controller;

/**
 * Contains methods that are able to control access to device functions.
 *
 */
public interface DeviceController {

    /**
     * Locks device functions.
     */
    void lockDevice();

    /**
     * Unlocks device functions.
     */
    void unlockDevice();
}
