/*
 * Response model carrying one scan status constant, which stays null unless given to the
 * constructor or the setter.
 */
package com.bridalio.terminal.scan;

import com.bridalio.terminal.SqtaModelBase;

public class ScanStatusResponse extends SqtaModelBase {

    private ScanStatusEnum scanStatus;

    public ScanStatusResponse() {
    }

    public ScanStatusResponse(ScanStatusEnum scanStatus) {
        this.scanStatus = scanStatus;
    }

    public ScanStatusEnum getScanStatus() {
        return this.scanStatus;
    }

    public void setScanStatus(ScanStatusEnum scanStatus) {
        this.scanStatus = scanStatus;
    }


}
