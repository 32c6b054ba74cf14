package com.bridalio.safeq.print;

import com.bridalio.safeq.service.DefaultServiceRegistry;
import com.bridalio.safeq.session.TerminalSession;
import com.bridalio.safeq.util.AutoTask;

import eu.bridalio.logger.Logger;

/**
 * To add auto-logout to DirectPrintSession use getAutoLogout(). This method either returns the AutoTask
 * of the current TerminalSession or creates a new AutoTask that disposes the print service.
 */
class AutoLogoutTaskProvider {
    private static final String SUBSYSTEM = "PRINT";
    private static final int AUTO_LOGOUT_TIMEOUT = 60;

    /** See class javadoc! */
    AutoTask getAutoLogout() {
        final TerminalSession session = DefaultServiceRegistry.getInstance().getSessionFacade().getCurrentSession();
        // The session's own auto-logout is reused when present, so no second timer is created.
        AutoTask autoTask = session == null ? null : session.getAutoLogout();

        // There is no session auto logout -> need to ensure that app will exit in case of inactivity from user
        if (autoTask == null) {
            // This is the fallback when there is no session: after AUTO_LOGOUT_TIMEOUT (60, in the
            // unit AutoTask uses) the print service is disposed.
            autoTask = new AutoTask(new DirectPrintAutoLogout(), AUTO_LOGOUT_TIMEOUT, "DirectAutoLogout");
        }

        return autoTask;
    }

    private class DirectPrintAutoLogout implements Runnable {
        public void run() {
            Logger.writeMessage("DirectPrintSession auto logout started", SUBSYSTEM, Logger.INFO);
            // The service is looked up when the task runs, so it disposes whichever print service
            // is registered at that moment.
            DefaultServiceRegistry.getInstance().getPrintService().disposeService();
        }
    }
}
