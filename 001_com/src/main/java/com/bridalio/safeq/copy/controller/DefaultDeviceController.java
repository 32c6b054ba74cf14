/*
 * Locks and unlocks device functions by passing true or false to the authentication manager's
 * block method. A DeviceAuthenticationException, which the log messages link to no user being
 * authenticated, is logged and not rethrown, so callers get no sign that the lock state did not
 * change.
 */
package com.bridalio.safeq.copy.controller;

import com.bridalio.safeq.authentication.device.DeviceAuthenticationException;
import com.bridalio.safeq.authentication.device.DeviceAuthenticationManager;

import eu.bridalio.logger.Logger;

/**
 * Default implementation of device controller.
 *
 */
public class DefaultDeviceController implements DeviceController {

    /**
     * Subsystem tag passed with each error message this class logs.
     */
    private static final String SUBSYSTEM_ID = "DefaultDeviceController";

    /** Manages access to device functions */
    private final DeviceAuthenticationManager loginContext;

    /**
     * Creates new instance of {@code DefaultDeviceController}.
     * @param authenticationManager Authentication manager the methods are delegated to.
     */
    public DefaultDeviceController(final DeviceAuthenticationManager authenticationManager) {
        loginContext = authenticationManager;
    }

    @Override
    public void lockDevice() {
        try {
            // The exception is only logged here, so the caller cannot tell whether the lock took
            // effect.
            loginContext.block(true);
        } catch (final DeviceAuthenticationException ex) {
            Logger.writeMessage("Unable to lock device functions, no user is authenticated.", SUBSYSTEM_ID, Logger.ERROR, ex);
        }
    }

    @Override
    public void unlockDevice() {
        try {
            loginContext.block(false);
        } catch (final DeviceAuthenticationException ex) {
            Logger.writeMessage("Cannot unlock device functions, no user is authenticated.", SUBSYSTEM_ID, Logger.ERROR, ex);
        }
    }
}
