/*
 * Scan response model that adds a workflow name and a terminal id to the base model's fields; both
 * are fixed at construction.
 */
package com.bridalio.terminal.scan;

import com.bridalio.terminal.SqtaModelBase;

public class FinishScanResponse
        extends SqtaModelBase {
    private final String workflowName;
    private final String terminalId;

    public FinishScanResponse() {
        // The fields are final, so the no-argument form sets empty strings rather than leaving
        // them null.
        workflowName = "";
        terminalId = "";
    }

    public FinishScanResponse(String workflowName, String terminalId) {
        this.workflowName = workflowName;
        this.terminalId = terminalId;
    }

    public FinishScanResponse(SqtaModelBase base, String workflowName, String terminalId) {
        // Copies the base response's embedded data, links, notification, session and redirect URL
        // by reference.
        set_embedded(base.get_embedded());
        set_links(base.get_links());
        set_notification(base.get_notification());
        set_session(base.get_session());
        setRedirectUrl(base.getRedirectUrl());
        this.workflowName = workflowName;
        this.terminalId = terminalId;
    }

    public String getWorkflowName() {
        return workflowName;
    }

    public String getTerminalId() {
        return terminalId;
    }
}
