/*
 * Options for the print-job list screen, read on demand from the terminal session and config data
 * rather than stored. It does not extend the shared settings base and takes its auto-logout task
 * from the session.
 */
package com.bridalio.safeq.ui.screen.settings;

import com.bridalio.safeq.jobs.JobListProvider;
import com.bridalio.safeq.session.TerminalSession;
import com.bridalio.safeq.terminal.PrintingApplicationLayout;
import com.bridalio.safeq.util.AutoTask;

import eu.bridalio.intercom.ConfigData;

public class PrintJobScreenSettings {
    private final TerminalSession session;
    private final ConfigData configData;

    public PrintJobScreenSettings(TerminalSession session, ConfigData configData) {
        this.session = session;
        this.configData = configData;
    }

    public PrintingApplicationLayout getPrintingApplicationLayout() {
        return configData.getPrintingApplicationLayout();
    }

    public JobListProvider getJobListProvider() {
        return session.getPrinting();
    }

    public AutoTask getAutoLogout() {
        return session.getAutoLogout();
    }

    public boolean isMultiLanguageSupported() {
        return session.getPrinting().isMultiLanguageSupported();
    }

    /**
     * Always false here, so prices are never reported as displayable.
     */
    public boolean displayPrices(){
        return false;
    }
}
