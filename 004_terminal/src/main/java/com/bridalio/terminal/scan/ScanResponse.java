/*
 * Scan listing model holding the available workflows and the scan settings; both are stored and
 * returned by reference and stay null until set.
 */
package com.bridalio.terminal.scan;

import com.bridalio.terminal.SqtaModelBase;

public class ScanResponse
        extends SqtaModelBase {
    private ScanWorkflow[] workflows;
    private ScanSettings scanSettings;

    public ScanResponse() {
    }

    /**
     * Sets only the workflows; scanSettings stays null.
     */
    public ScanResponse(ScanWorkflow[] workflows) {
        this.workflows = workflows;
    }

    public ScanWorkflow[] getWorkflows() {
        return workflows;
    }

    public void setWorkflows(final ScanWorkflow[] workflows) {
        this.workflows = workflows;
    }

    public ScanSettings getScanSettings() {
        return scanSettings;
    }

    public void setScanSettings(ScanSettings scanSettings) {
        this.scanSettings = scanSettings;
    }
}
