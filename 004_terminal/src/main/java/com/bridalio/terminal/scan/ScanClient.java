package com.bridalio.terminal.scan;

import com.bridalio.http.client.Response;

/**
 * Every call reports failures as ScanClientException. startScan takes the session before
 * startAtItem and pageSize, unlike scan, so check argument order at call sites.
 */
public interface ScanClient {
    public abstract ScanResponse scan(String terminalId, long startAtItem, int pageSize, ScanSession session)
            throws ScanClientException;

    public abstract ScanResponse startScan(String terminalId, ScanSession session, long startAtItem, int pageSize)
            throws ScanClientException;

    public abstract ScanResponse finishScan(String terminalId, long startAtItem, int pageSize)
            throws ScanClientException;

    public abstract ScanWorkflowDetailResponse startScanDetail(String terminalId, Long workflowId, ScanSession session)
            throws ScanClientException;

    public abstract ScanWorkflowDetailResponse workflowDetail(String terminalId, Long workflowId, ScanSession session)
            throws ScanClientException;

    public abstract void scanMetadata(String terminalId, ScanSession session)
            throws ScanClientException;

    public abstract ScanStatusResponse scanStatus(String terminalId)
            throws ScanClientException;

    /**
     * Returns the raw HTTP response rather than a parsed model.
     */
    public abstract Response cancelScan(String terminalId)
            throws ScanClientException;

    /**
     * The workflow id is a nullable Long here, as in startScanDetail and workflowDetail.
     */
    public abstract ScanListBrowserResponse listParameterValues(String terminalId, Long workflowId, String parameter,
                                                                long offset, int count, String path, ScanSession scanSession) throws ScanClientException;
}
