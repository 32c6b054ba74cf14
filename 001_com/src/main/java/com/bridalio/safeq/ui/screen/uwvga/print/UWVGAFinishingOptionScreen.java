/*
 * Finishing-options screen shown before printing a job on the UWVGA panel. Each override only
 * calls its superclass version, so all behaviour comes from the abstract base.
 */
package com.bridalio.safeq.ui.screen.uwvga.print;

import com.bridalio.safeq.jobs.entity.PrintJobDetail;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.print.AbstractFinishingOptionScreen;

import jp.co.ricoh.dsdk.panel.Window;

/**
 * UWVGA version of screen displaying finishing options before printing job
 */
public class UWVGAFinishingOptionScreen extends AbstractFinishingOptionScreen {

    public UWVGAFinishingOptionScreen(Window rootWindow, TerminalListenerFactory listeners, PrintJobDetail printJobDetail) {
        super(rootWindow, listeners, printJobDetail);
    }

    /**
     * Removing any of these super calls would drop the base behaviour for creating elements,
     * laying them out or showing the screen.
     */
    @Override
    public void createSpecificElements() {
        super.createSpecificElements();
    }

    @Override
    public void fillLayout() {
        super.fillLayout();
    }

    @Override
    public void show() {
        super.show();
    }
}
