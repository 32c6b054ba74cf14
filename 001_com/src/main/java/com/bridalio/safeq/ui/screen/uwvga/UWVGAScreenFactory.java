/*
 * Supplies the uwvga screen for each kind of screen the ScreenProvider contract asks for: login,
 * card assignment, progress, main menu, print, scan and billing. Every method builds a new
 * instance of the matching uwvga class and passes its arguments straight to that constructor, in
 * the same order. The factory holds no fields, so there is no shared state and no required call
 * order, and two calls never return the same object. Callers get back abstract screen types, so
 * code written against those types works with these layouts without changes.
 */
package com.bridalio.safeq.ui.screen.uwvga;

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
import com.bridalio.safeq.ui.screen.uwvga.authentication.UWVGACardAuthenticationScreen;
import com.bridalio.safeq.ui.screen.uwvga.authentication.UWVGALoginPasswordAuthenticationScreen;
import com.bridalio.safeq.ui.screen.uwvga.authentication.UWVGAPinAuthenticationScreen;
import com.bridalio.safeq.ui.screen.uwvga.authentication.UWVGASelectAuthenticationScreen;
import com.bridalio.safeq.ui.screen.uwvga.billing.UWVGABillingCodesScreen;
import com.bridalio.safeq.ui.screen.uwvga.cardassignment.UWVGALoginPasswordCardAssignmentScreen;
import com.bridalio.safeq.ui.screen.uwvga.cardassignment.UWVGAPukCardAssignmentScreen;
import com.bridalio.safeq.ui.screen.uwvga.cardassignment.UWVGASelectCardAssignmentScreen;
import com.bridalio.safeq.ui.screen.uwvga.print.UWVGAFinishingOptionScreen;
import com.bridalio.safeq.ui.screen.uwvga.print.UWVGAPrintJobInfoScreen;
import com.bridalio.safeq.ui.screen.uwvga.print.UWVGAPrintJobListScreen;
import com.bridalio.safeq.ui.screen.uwvga.scan.UWVGAScanOptionsScreen;
import com.bridalio.safeq.ui.screen.uwvga.scan.UWVGAScanParametersScreen;
import com.bridalio.safeq.ui.screen.uwvga.scan.UWVGAScanTemplatesScreen;
import com.bridalio.safeq.ui.screen.uwvga.shared.UWVGAMainScreen;
import com.bridalio.safeq.ui.screen.uwvga.shared.UWVGAProgressScreen;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

public class UWVGAScreenFactory implements ScreenProvider {

    /**
     * Hands over the caller's settings and credentials untouched, so whatever the caller set up is
     * what the PIN screen sees.
     */
    @Override
    public AbstractTerminalScreen getPinAuthenticationScreen(Window parent, TerminalListenerFactory listeners, AuthenticationScreenSettings screenSettings, AuthCredentials cred) {
        return new UWVGAPinAuthenticationScreen(parent, listeners, screenSettings, cred);
    }

    @Override
    public AbstractTerminalScreen getLoginPasswordAuthenticationScreen(Window parent, TerminalListenerFactory listeners, AuthenticationScreenSettings screenSettings, AuthCredentials cred) {
        return new UWVGALoginPasswordAuthenticationScreen(parent, listeners, screenSettings, cred);
    }

    @Override
    public AbstractTerminalScreen getCardAuthenticationScreen(Window parent, TerminalListenerFactory listeners, AuthenticationScreenSettings screenSettings, AuthCredentials cred) {
        return new UWVGACardAuthenticationScreen(parent, listeners, screenSettings, cred);
    }

    /**
     * Unlike the other login screens, this one also takes the AuthenticationMethod, placed before
     * the settings to match the constructor's order.
     */
    @Override
    public AbstractTerminalScreen getSelectAuthenticationMethodScreen(Window parent, TerminalListenerFactory listeners, AuthenticationMethod authenticationMethod, AuthenticationScreenSettings screenSettings, AuthCredentials cred) {
        return new UWVGASelectAuthenticationScreen(parent, listeners, authenticationMethod, screenSettings, cred);
    }

    /**
     * terminateOnCancel and rebranding are forwarded as given. This factory never picks a
     * different screen class based on them.
     */
    @Override
    public AbstractTerminalScreen getPukCardAssignmentScreen(Window parent, TerminalListenerFactory listeners, boolean terminateOnCancel, AuthCredentials credentials, Rebranding rebranding) {
        return new UWVGAPukCardAssignmentScreen(parent, listeners, terminateOnCancel, credentials, rebranding);
    }

    @Override
    public AbstractTerminalScreen getLoginPasswordCardAssignmentScreen(Window parent, TerminalListenerFactory listeners, boolean terminateOnCancel, AuthCredentials credentials, Rebranding rebranding) {
        return new UWVGALoginPasswordCardAssignmentScreen(parent, listeners, terminateOnCancel, credentials, rebranding);
    }

    /**
     * The selection screen takes no terminateOnCancel flag, unlike the PUK and login/password
     * assignment screens it sits beside.
     */
    @Override
    public AbstractTerminalScreen getSelectCardAssignmentScreen(Window parent, TerminalListenerFactory listeners, AuthCredentials credentials, Rebranding rebranding) {
        return new UWVGASelectCardAssignmentScreen(parent, listeners, credentials, rebranding);
    }

    /**
     * The message is passed as a ready-made panel Text object, so this factory does no text lookup
     * or formatting of its own.
     */
    @Override
    public AbstractTerminalScreen getProgressScreen(Window parent, TerminalListenerFactory listeners, Text message) {
        return new UWVGAProgressScreen(parent, listeners, message);
    }

    /**
     * Returns the narrower AbstractMainScreen rather than AbstractTerminalScreen, so callers can
     * reach main-screen members without a cast; the create* methods below follow the same pattern
     * with their own return types.
     */
    @Override
    public AbstractMainScreen createMainScreen(Window parent, TerminalListenerFactory listeners, MainMenuScreenSettings screenSettings) {
        return new UWVGAMainScreen(parent, listeners, screenSettings);
    }

    @Override
    public AbstractPrintJobListScreen createPrintSubScreen(Window parent, TerminalListenerFactory listeners, PrintJobScreenSettings screenSettings) {
        return new UWVGAPrintJobListScreen(parent, listeners, screenSettings);
    }

    @Override
    public AbstractScanTemplatesScreen createScanTemplatesSubScreen(Window parent, TerminalListenerFactory listeners, ScanTemplatesScreenSettings screenSettings) {
        return new UWVGAScanTemplatesScreen(parent, listeners, screenSettings);
    }

    /**
     * Scan options and scan parameters get only the parent window and listeners; no settings
     * object is passed, so anything that varies has to come from elsewhere.
     */
    @Override
    public AbstractScanOptionsScreen createScanOptionsScreen(Window parent, TerminalListenerFactory listeners) {
        return new UWVGAScanOptionsScreen(parent, listeners);
    }

    @Override
    public AbstractScanParametersScreen createScanParametersScreen(Window parent, TerminalListenerFactory listeners) {
        return new UWVGAScanParametersScreen(parent, listeners);
    }

    @Override
    public AbstractBillingCodesScreen createBillingCodesScreen(Window parent, TerminalListenerFactory listeners, BillingScreenSettings screenSettings) {
        return new UWVGABillingCodesScreen(parent, listeners, screenSettings);
    }

    @Override
    public AbstractPrintJobInfoScreen createPrintJobInfoScreen(Window parent, TerminalListenerFactory listeners, PrintJobInfoScreenSettings screenSettings) {
        return new UWVGAPrintJobInfoScreen(parent, listeners, screenSettings);
    }

    /**
     * The finishing-option screen is built from one PrintJobDetail instead of a settings object,
     * so each instance is tied to a single job.
     */
    @Override
    public AbstractFinishingOptionScreen createFinishingOptionScreen(Window parent, TerminalListenerFactory listeners, PrintJobDetail printJobDetail) {
        return new UWVGAFinishingOptionScreen(parent, listeners, printJobDetail);
    }
}
