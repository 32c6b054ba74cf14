/*
 * Fetches this terminal's device status once, when the session starts, and keeps it for later
 * reads through getDeviceStatus. Nothing is fetched or cleared when the session ends.
 */
package com.bridalio.safeq.session.service;

import com.bridalio.terminal.services.devicestatus.DeviceStatus;
import com.bridalio.terminal.services.devicestatus.DeviceStatusClient;
import com.bridalio.terminal.services.devicestatus.DeviceStatusClientException;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

/**
 * Service for retrieving device status from device status server on session init. The result of the status is provided
 * by #getDeviceStatus method.
 */
public class DeviceStatusService implements SessionService {

    private final Log log = LoggerFactory.getLogger(this);

    private final String terminalId;
    private final DeviceStatusClient deviceStatusClient;
    /**
     * Null until onSessionStart gets a reply.
     */
    private DeviceStatus deviceStatus;

    public DeviceStatusService(String terminalId, DeviceStatusClient deviceStatusClient) {
        this.terminalId = terminalId;
        this.deviceStatusClient = deviceStatusClient;
    }

    public void onSessionStart() {
        try {
            log.debug("Checking device status...");
            deviceStatus = deviceStatusClient.getDeviceStatus(terminalId);
            log.debug("Device status received [" + deviceStatus + "]");
        } catch (DeviceStatusClientException e) {
            log.error("Unable to receive device status due to a communication error.", e);
        }
    }

    public void onSessionEnd() {
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }
}
