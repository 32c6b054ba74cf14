/*
 * Carries the scan provider for the scan-templates screen, along with the auto-logout task kept in
 * the shared settings base.
 */
package com.bridalio.safeq.ui.screen.settings;

import com.bridalio.safeq.scan.ScanProvider;
import com.bridalio.safeq.util.AutoTask;

public class ScanTemplatesScreenSettings extends AbstractScreenSettings {
    private final ScanProvider scanProvider;

    public ScanTemplatesScreenSettings(final ScanProvider scanProvider, AutoTask autoLogout) {
        super(autoLogout);
        this.scanProvider = scanProvider;
    }

    public ScanProvider getScanProvider() {
        return this.scanProvider;
    }

}
