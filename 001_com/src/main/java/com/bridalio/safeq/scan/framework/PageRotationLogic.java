package com.bridalio.safeq.scan.framework;

import com.bridalio.safeq.scan.ScanJob;
import com.bridalio.safeq.scan.ScanWorkflowData;

/**
 * During the scan job the PrintJobDocument must be possibly rotated
 * by substitute the width and height parameters, for instance to
 * print duplex for some mfd device. The determination depends on one or more
 * condition, like device type etc.
 */
public interface PageRotationLogic {
    /**
     * Returns true when pages need rotating for this job and workflow, false otherwise.
     */
    public boolean shouldRotate(ScanJob scanJob, ScanWorkflowData workflow);
}
