/*
 * Holds one remembered page number for the print job list screen. A value of -1 means no page is
 * recorded, and every set or reset is logged at debug level.
 */
package com.bridalio.safeq.jobs;

import eu.bridalio.logger.Logger;

public class CurrentPageRecorder {
    private static String SUBSYSTEM_ID = "CurrentPageRecorder";
    /**
     * This is the "nothing recorded" marker, so recording page -1 reads back as unrecorded.
     */
    private static int defaultCurrentPage = -1;

    private int currentPage = defaultCurrentPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean isCurrentPageRecorded() {
        return currentPage != defaultCurrentPage;
    }

    public void reset() {
        Logger.writeMessage("Resetting status of current page.", SUBSYSTEM_ID, Logger.DEBUG);
        currentPage = defaultCurrentPage;
    }

    public void setCurrentPage(int page) {
        Logger.writeMessage("Setting current page on print job list screen:  [" + page + "].", SUBSYSTEM_ID, Logger.DEBUG);
        currentPage = page;
    }

}
