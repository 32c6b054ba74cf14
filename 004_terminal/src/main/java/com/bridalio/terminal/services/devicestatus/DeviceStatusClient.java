/*
 * Declares the lookup of a device status by terminal id, failing with a checked exception.
 */
package com.bridalio.terminal.services.devicestatus;

public interface DeviceStatusClient {
    DeviceStatus getDeviceStatus(String terminalId) throws DeviceStatusClientException;
}
