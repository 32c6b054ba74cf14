package com.bridalio.safeq.ui.screen.uwvga.print;

import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.print.AbstractPrintJobInfoScreen;
import com.bridalio.safeq.ui.screen.settings.PrintJobInfoScreenSettings;

import jp.co.ricoh.dsdk.panel.Window;

/**
 * UWVGA version of the screen displaying detailed information about job in the
 * queue
 */
public class UWVGAPrintJobInfoScreen extends AbstractPrintJobInfoScreen {

    /**
     * All arguments are passed on unchanged; the screen relies entirely on
     * AbstractPrintJobInfoScreen.
     */
    public UWVGAPrintJobInfoScreen(Window rootWindow, TerminalListenerFactory listenerFactory,
            PrintJobInfoScreenSettings settings) {
        super(rootWindow, listenerFactory, settings);
    }

}
