/*
 * Bundles what a print-job detail screen needs: the job detail, the terminal session and the
 * configuration. The job itself and the job list provider are read through the detail and the
 * session on each call rather than stored.
 */
package com.bridalio.safeq.ui.screen.settings;

import com.bridalio.safeq.jobs.JobListProvider;
import com.bridalio.safeq.jobs.entity.PrintJobDetail;
import com.bridalio.safeq.jobs.entity.SafeQPrintJob;
import com.bridalio.safeq.session.TerminalSession;

import eu.bridalio.config.ConfigFacade;

public class PrintJobInfoScreenSettings {
    private final PrintJobDetail printJobDetail;
    private final TerminalSession session;
    private final ConfigFacade config;

    public PrintJobInfoScreenSettings(PrintJobDetail printJobDetail, TerminalSession session, ConfigFacade config) {
        this.printJobDetail = printJobDetail;
        this.session = session;
        this.config = config;
    }

    public SafeQPrintJob getPrintJob() {
        return printJobDetail.getSafeQPrintJob();
    }

    public PrintJobDetail getPrintJobDetail() {
        return printJobDetail;
    }

    /**
     * The provider is the session's printing object, fetched afresh on every call.
     */
    public JobListProvider getJobListProvider() {
        return session.getPrinting();
    }

    public ConfigFacade getConfig() {
        return config;
    }
}
