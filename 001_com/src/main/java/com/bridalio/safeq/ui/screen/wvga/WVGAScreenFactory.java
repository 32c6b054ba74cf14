/*
 * Maps each screen request of the ScreenProvider contract to its WVGA implementation. Every method
 * builds a new screen on each call and passes its arguments through in the same order, so the
 * factory keeps no state and one instance can serve all requests. Callers receive abstract screen
 * types and stay independent of the concrete WVGA classes. Authentication, card assignment and
 * progress screens come back as AbstractTerminalScreen, while the main, print, scan, billing and
 * finishing screens keep their more specific abstract types.
 */
package com.bridalio.safeq.ui.screen.wvga;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.jobs.entity.PrintJobDetail;
import com.bridalio.safeq.terminal.AuthenticationMethod;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.ui.screen.ScreenProvider;
import com.bridalio.safeq.ui.screen.TerminalListenerFactory;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.billing.AbstractBillingCodesScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.print.AbstractFinishingOptionScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.print.AbstractPrintJobInfoScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.print.AbstractPrintJobListScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.AbstractScanOptionsScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.AbstractScanParametersScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.AbstractScanTemplatesScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.shared.AbstractMainScreen;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;
import com.bridalio.safeq.ui.screen.settings.BillingScreenSettings;
import com.bridalio.safeq.ui.screen.settings.MainMenuScreenSettings;
import com.bridalio.safeq.ui.screen.settings.PrintJobInfoScreenSettings;
import com.bridalio.safeq.ui.screen.settings.PrintJobScreenSettings;
import com.bridalio.safeq.ui.screen.settings.ScanTemplatesScreenSettings;
import com.bridalio.safeq.ui.screen.wvga.authentication.WVGACardAuthenticationScreen;
import com.bridalio.safeq.ui.screen.wvga.authentication.WVGALoginPasswordAuthenticationScreen;
import com.bridalio.safeq.ui.screen.wvga.authentication.WVGAPinAuthenticationScreen;
import com.bridalio.safeq.ui.screen.wvga.authentication.WVGASelectAuthenticationScreen;
import com.bridalio.safeq.ui.screen.wvga.billing.WVGABillingCodesScreen;
import com.bridalio.safeq.ui.screen.wvga.cardassignment.WVGALoginPasswordCardAssignmentScreen;
import com.bridalio.safeq.ui.screen.wvga.cardassignment.WVGAPukCardAssignmentScreen;
import com.bridalio.safeq.ui.screen.wvga.cardassignment.WVGASelectCardAssignmentScreen;
import com.bridalio.safeq.ui.screen.wvga.print.WVGAFinishingOptionScreen;
import com.bridalio.safeq.ui.screen.wvga.print.WVGAPrintJobInfoScreen;
import com.bridalio.safeq.ui.screen.wvga.print.WVGAPrintJobListScreen;
import com.bridalio.safeq.ui.screen.wvga.scan.WVGAScanOptionsScreen;
import com.bridalio.safeq.ui.screen.wvga.scan.WVGAScanParametersScreen;
import com.bridalio.safeq.ui.screen.wvga.scan.WVGAScanTemplatesScreen;
import com.bridalio.safeq.ui.screen.wvga.shared.WVGAMainScreen;
import com.bridalio.safeq.ui.screen.wvga.shared.WVGAProgressScreen;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * WVGA implementation of {@link ScreenProvider}
 */
public class WVGAScreenFactory implements ScreenProvider {



    /**
     * Builds the PIN entry screen; no argument is checked here, so a null value reaches the screen
     * constructor as given.
     */
    public AbstractTerminalScreen getPinAuthenticationScreen(Window screenParent, TerminalListenerFactory listenerFactory, AuthenticationScreenSettings authenticationSettings, AuthCredentials authCredentials) {
        return new WVGAPinAuthenticationScreen(screenParent, listenerFactory, authenticationSettings, authCredentials);
    }



    /**
     * Takes the same four arguments as the PIN and card screens, so a caller can pick among the
     * three by authentication method with one argument list.
     */
    @Override
    public AbstractTerminalScreen getLoginPasswordAuthenticationScreen(Window screenParent, TerminalListenerFactory listenerFactory, AuthenticationScreenSettings authenticationSettings, AuthCredentials authCredentials) {
        return new WVGALoginPasswordAuthenticationScreen(screenParent, listenerFactory, authenticationSettings, authCredentials);
    }



    /**
     * Like the other two authentication screens it is typed as AbstractTerminalScreen, so the
     * caller gets no card-specific methods through this factory.
     */
    public AbstractTerminalScreen getCardAuthenticationScreen(Window screenParent, TerminalListenerFactory listenerFactory, AuthenticationScreenSettings authenticationSettings, AuthCredentials authCredentials) {
        return new WVGACardAuthenticationScreen(screenParent, listenerFactory, authenticationSettings, authCredentials);
    }



    /**
     * alternativeAuth is the only extra input compared with the single-method authentication
     * screens, and it is passed before the settings to match the constructor's parameter order.
     */
    @Override
    public AbstractTerminalScreen getSelectAuthenticationMethodScreen(
            Window screenParent,
            TerminalListenerFactory listenerFactory,
            AuthenticationMethod alternativeAuth,
            AuthenticationScreenSettings authenticationSettings,
            AuthCredentials authCredentials) {

        return new WVGASelectAuthenticationScreen(
                screenParent,
                listenerFactory,
                alternativeAuth,
                authenticationSettings,
                authCredentials);
    }



    /**
     * Card assignment by PUK; a new screen is created on every call, with credentials and
     * rebranding passed in the order the constructor expects.
     */
    @Override
    public AbstractTerminalScreen getPukCardAssignmentScreen(Window screenParent,
                                                             TerminalListenerFactory listenerFactory,
                                                             boolean terminateOnCancel,
                                                             AuthCredentials authCredentials,
                                                             Rebranding rebranding) {

        // terminateOnCancel and rebranding are forwarded as given, and this
        // factory applies no defaults to either.
        return new WVGAPukCardAssignmentScreen(
                screenParent,
                listenerFactory,
                terminateOnCancel,
                authCredentials,
                rebranding);
    }



    /**
     * Its signature matches the PUK variant exactly, so the two are interchangeable at the call
     * site and differ only in the screen class returned.
     */
    @Override
    public AbstractTerminalScreen getLoginPasswordCardAssignmentScreen(Window screenParent,
                                                                       TerminalListenerFactory listenerFactory,
                                                                       boolean terminateOnCancel,
                                                                       AuthCredentials authCredentials,
                                                                       Rebranding rebranding) {

        return new WVGALoginPasswordCardAssignmentScreen(
                screenParent,
                listenerFactory,
                terminateOnCancel,
                authCredentials,
                rebranding);
    }



    /**
     * Even the selection screen needs the credentials and rebranding that the two concrete
     * assignment screens receive.
     */
    @Override
    public AbstractTerminalScreen getSelectCardAssignmentScreen(Window screenParent,
                                                                TerminalListenerFactory listenerFactory,
                                                                AuthCredentials authCredentials,
                                                                Rebranding rebranding) {

        // Unlike the PUK and login/password assignment screens, the select screen takes no
        // terminateOnCancel flag.
        return new WVGASelectCardAssignmentScreen(
                screenParent,
                listenerFactory,
                authCredentials,
                rebranding);
    }



    /**
     * The factory adds no default message, so the caller alone decides what text the progress
     * screen shows.
     */
    public AbstractTerminalScreen getProgressScreen(Window screenParent, TerminalListenerFactory listeners, Text progressMessageText) {
        return new WVGAProgressScreen(screenParent, listeners, progressMessageText);
    }



    /**
     * Returned as AbstractMainScreen rather than AbstractTerminalScreen, giving the caller
     * main-screen methods without a cast.
     */
    @Override
    public AbstractMainScreen createMainScreen(Window screenParent, TerminalListenerFactory listeners, MainMenuScreenSettings mainMenuScreenSettings) {
        return new WVGAMainScreen(screenParent, listeners, mainMenuScreenSettings);
    }



    /**
     * The job list is configured from the PrintJobScreenSettings handed in by the caller; this
     * method loads no jobs itself.
     */
    @Override
    public AbstractPrintJobListScreen createPrintSubScreen(Window screenParent, TerminalListenerFactory listeners, PrintJobScreenSettings printJobScreenSettings) {
        return new WVGAPrintJobListScreen(screenParent, listeners, printJobScreenSettings);
    }



    /**
     * The settings argument is named differently from the other methods but is forwarded unchanged
     * in the same way.
     */
    @Override
    public AbstractScanTemplatesScreen createScanTemplatesSubScreen(Window screenParent, TerminalListenerFactory listeners, ScanTemplatesScreenSettings settings) {
        return new WVGAScanTemplatesScreen(screenParent, listeners, settings);
    }

    /**
     * The scan options and scan parameters screens need only the parent window and listeners, with
     * no settings object.
     */
    public AbstractScanOptionsScreen createScanOptionsScreen(Window screenParent, TerminalListenerFactory listeners) {
        return new WVGAScanOptionsScreen(screenParent, listeners);
    }

    @Override
    public AbstractScanParametersScreen createScanParametersScreen(Window screenParent, TerminalListenerFactory listeners) {
        return new WVGAScanParametersScreen(screenParent, listeners);
    }

    /**
     * The billing screen is driven entirely by the BillingScreenSettings the caller supplies.
     */
    @Override
    public AbstractBillingCodesScreen createBillingCodesScreen(Window screenParent, TerminalListenerFactory listeners, BillingScreenSettings billingCodesScreenSettings) {
        return new WVGABillingCodesScreen(screenParent, listeners, billingCodesScreenSettings);
    }

    /**
     * Job detail screen; its settings pass straight through to the constructor.
     */
    @Override
    public AbstractPrintJobInfoScreen createPrintJobInfoScreen(Window screenParent, TerminalListenerFactory listeners, PrintJobInfoScreenSettings screenSettings) {
        return new WVGAPrintJobInfoScreen(screenParent, listeners, screenSettings);
    }

    /**
     * The only screen here built from a PrintJobDetail rather than settings, credentials or text.
     */
    @Override
    public AbstractFinishingOptionScreen createFinishingOptionScreen(Window screenParent, TerminalListenerFactory listeners, PrintJobDetail printJobDetail) {
        return new WVGAFinishingOptionScreen(screenParent, listeners, printJobDetail);
    }
}
