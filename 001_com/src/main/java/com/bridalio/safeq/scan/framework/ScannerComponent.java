/*
 * Starts one document scan through the device scan service and returns the running job. execScan
 * looks up a service for the scan data's flavor and request attributes, refuses if the scanner is
 * already processing, and builds an output target from the directory and base name. It then
 * creates a job and starts the scan. Both callbacks must be set before execScan, because it
 * registers them there. The service listener stays attached only while the scan call runs, while
 * the job listener stays on the returned job.
 */
package com.bridalio.safeq.scan.framework;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import jp.co.ricoh.dsdk.function.OutputFiles;
import jp.co.ricoh.dsdk.function.scan.DocScanJob;
import jp.co.ricoh.dsdk.function.scan.ScanException;
import jp.co.ricoh.dsdk.function.scan.ScanService;
import jp.co.ricoh.dsdk.function.scan.ScanServiceLookup;
import jp.co.ricoh.dsdk.function.scan.SimpleScanDoc;
import jp.co.ricoh.dsdk.function.scan.attribute.ScanAttributeException;
import jp.co.ricoh.dsdk.function.scan.attribute.ScanServiceAttributeSet;
import jp.co.ricoh.dsdk.function.scan.attribute.standard.ScannerState;
import jp.co.ricoh.dsdk.function.scan.event.ScanJobAdapter;
import jp.co.ricoh.dsdk.function.scan.event.ScanServiceAttributeListener;

public class ScannerComponent {
    private String baseFileName = "";
    /**
     * Empty, and nothing here changes it, so the output prefix is exactly the base file name.
     */
    private String Separator = "";
    private ScanService scanService = null;
    private ScanServiceAttributeListener serviceEventListener = null;
    private ScanJobAdapter callback = null;

    private final Log log = LoggerFactory.getLogger(this);

    public ScannerComponent() {
    }

    public void setScanServiceEventCallback(
            ScanServiceAttributeListener callback) {
        serviceEventListener = callback;
    }

    public void setScanJobEndCallback(ScanJobAdapter callback) {
        this.callback = callback;
    }

    public DocScanJob execScan(ScanData scanData, String OutPath,
                               String FileName)
            throws ScanException, ScanAttributeException {
        log.debug("[SafeQ] ScannerComponent.execScan");

        baseFileName = FileName;

        // Get Scan operation system configuration.
        scanService = ScanServiceLookup.lookupScanService(
                scanData.getScanDocFlavor(),
                scanData.getScanRequestAttribute());
        ScanServiceAttributeSet scanServiceAttr =
                scanService.getAttributes();

        // Whether the scanning device is already in use
        if (scanServiceAttr.containsValue(ScannerState.PROCESSING)) {
            // This is checked before any listener is registered, so leaving here leaves nothing to
            // detach.
            throw new ScanException("Scanner service already used.");
        }

        // Register to ScanServiceListener
        scanService.addScanServiceAttributeListener(serviceEventListener);

        // Set Output Path
        String filePath = OutPath;
        // Adds a trailing slash so the base name joins cleanly; for example, "/tmp/scan" becomes
        // "/tmp/scan/". A null OutPath throws NullPointerException here.
        if (!filePath.endsWith("/")) {
            filePath = (new StringBuffer(filePath)).append("/").toString();
        }
        OutputFiles oFile =
                new OutputFiles(filePath,
                        (new StringBuffer(baseFileName)).append(
                                Separator).toString());

        // Scan data input sources.
        SimpleScanDoc doc;
        try {
            doc =
                    new SimpleScanDoc(oFile,
                            scanData.getScanDocFlavor(), null);
        } catch (ScanException e) {
            log.error("new SimpleScanDoc error occured!!");
            // The original ScanException is not passed as a cause, so the log line above is the
            // only record of it.
            throw new ScanAttributeException();
        }

        // ScanJob setting.
        DocScanJob scanJob = scanService.createScanJob();

        // Register to ScanJobListener
        scanJob.addScanJobListener(callback);

        // Scan execution.
        boolean result = false;
        try {
            log.debug("[SafeQ] starting scan");
            result =
                    scanJob.scan(doc, scanData.getScanRequestAttribute());
        } catch (ScanException e) {
            // The log line keeps the original exception, but the rethrown ScanAttributeException
            // carries no cause.
            log.error("scanJob.scan error occured!!", e);
            throw new ScanAttributeException();
        } finally {
            // Runs whether scan returned true, returned false or threw, so the service listener
            // never outlives this call.
            log.debug("Removing scan service attribute listener");
            scanService.removeScanServiceAttributeListener(
                    serviceEventListener);
        }

        // A false result without an exception is reported as a busy scanner, with the same message
        // as the PROCESSING check, so callers cannot tell the two apart.
        if (result == false) {
            log.error("Now scanner job busy...!!");
            throw new ScanException("Scanner service already used.");
        }

        // The caller follows completion through the job listener registered above.
        return scanJob;
    }
}
