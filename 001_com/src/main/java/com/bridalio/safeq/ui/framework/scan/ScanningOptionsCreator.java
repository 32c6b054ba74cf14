/*
 * Builds the scan option sets offered for one scan workflow. Each set reads the scan and file
 * settings from the workflow data, and any option that the workflow locks is left out. The color
 * set receives the output-file set, so a color choice can adjust the file-type items. The list
 * order is color, output file, duplex, then resolution.
 */
package com.bridalio.safeq.ui.framework.scan;

import com.bridalio.safeq.scan.ScanWorkflowData;
import com.bridalio.safeq.scan.framework.FileData;
import com.bridalio.safeq.scan.framework.ScanData;
import com.bridalio.safeq.ui.framework.scan.options.ScanColorOptionSet;
import com.bridalio.safeq.ui.framework.scan.options.ScanDocFlavorOptionSet;
import com.bridalio.safeq.ui.framework.scan.options.ScanDuplexOptionSet;
import com.bridalio.safeq.ui.framework.scan.options.ScanResolutionOptionSet;

import java.util.ArrayList;
import java.util.List;

public class ScanningOptionsCreator {
    private final ScanWorkflowData workflowData;

    public ScanningOptionsCreator(final ScanWorkflowData workflowData) {
        this.workflowData = workflowData;
    }

    public List createScanningOptionSet() {
        List scanningOptions = new ArrayList();
        ScanData scanData = workflowData.getScanData();
        FileData fileData = workflowData.getFileData();

        // Built even when the file type is locked and the set is left out of the list, because the
        // color set still takes it as its partner.
        ScanDocFlavorOptionSet docFlavorSettings = new ScanDocFlavorOptionSet(scanData, fileData, isFileTypeLocked());

        if (!isScanColorLocked()) {
            // Reached only when color is not locked, so the locked flag passed here is always
            // false. The same holds for the duplex and resolution sets below.
            scanningOptions.add(new ScanColorOptionSet(scanData, fileData, isScanColorLocked(), docFlavorSettings));
        }
        if (!isFileTypeLocked()) {
            scanningOptions.add(docFlavorSettings);
        }
        if (!isDuplexLocked()) {
            scanningOptions.add(new ScanDuplexOptionSet(scanData, isDuplexLocked()));
        }
        if (!isResolutionLocked()) {
            scanningOptions.add(new ScanResolutionOptionSet(scanData, isResolutionLocked()));
        }

        return scanningOptions;
    }

    private boolean isScanColorLocked() {
        return workflowData.getScanWorkflow().isColorLocked();
    }

    private boolean isFileTypeLocked() {
        return workflowData.getScanWorkflow().isFileTypeLocked();
    }

    private boolean isDuplexLocked() {
        return workflowData.getScanWorkflow().isSidesLocked();
    }

    private boolean isResolutionLocked() {
        return workflowData.getScanWorkflow().isResolutionLocked();
    }

}
