/*
 * Turns each terminal event into UI actions and module calls, using TerminalManager for screens,
 * dialogs and listeners and ModuleRegistry for the session, authentication, configuration and xlet
 * state services. Simple status events show a progress dialog with a fixed text name. Error events
 * show an error dialog whose listener decides what happens when it is dismissed. Scan and print
 * progress events are passed on only when the dialog already open is the matching progress dialog
 * class; otherwise they are dropped with a warning, so such a dialog must be open before those
 * events arrive. The user-session dimension provider is created when billing codes arrive and
 * destroyed on logout.
 */
package com.bridalio.safeq.ui.event.handler;

import com.bridalio.safeq.accounting.entity.enums.JobType;
import com.bridalio.safeq.authentication.AuthenticationFacade;
import com.bridalio.safeq.session.SessionFacade;
import com.bridalio.safeq.ui.TerminalManager;
import com.bridalio.safeq.ui.dialog.AbstractDialog;
import com.bridalio.safeq.ui.dialog.PrintProgressDialog;
import com.bridalio.safeq.ui.dialog.ScanProgressDialog;
import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.event.AuthenticationErrorEvent;
import com.bridalio.safeq.ui.event.AuthenticationEvent;
import com.bridalio.safeq.ui.event.BillingCodesEvent;
import com.bridalio.safeq.ui.event.ConfigurationArrivedEvent;
import com.bridalio.safeq.ui.event.CreditChangedEvent;
import com.bridalio.safeq.ui.event.DownloadingConfigurationEvent;
import com.bridalio.safeq.ui.event.ErrorEvent;
import com.bridalio.safeq.ui.event.ErrorEventMenu;
import com.bridalio.safeq.ui.event.LoggedInEvent;
import com.bridalio.safeq.ui.event.LoggedOutEvent;
import com.bridalio.safeq.ui.event.LoginEvent;
import com.bridalio.safeq.ui.event.LogoutEvent;
import com.bridalio.safeq.ui.event.PrintErrorEvent;
import com.bridalio.safeq.ui.event.PrintErrorEventMenu;
import com.bridalio.safeq.ui.event.PrintFinishedEvent;
import com.bridalio.safeq.ui.event.PrintProgressEvent;
import com.bridalio.safeq.ui.event.PrintStartEvent;
import com.bridalio.safeq.ui.event.ScanningCompleteEvent;
import com.bridalio.safeq.ui.event.ScanningManualPageEvent;
import com.bridalio.safeq.ui.event.ScanningPausedEvent;
import com.bridalio.safeq.ui.event.ScanningProcessingEvent;
import com.bridalio.safeq.ui.event.ScanningStartEvent;
import com.bridalio.safeq.ui.event.ScanningUploadCompleteEvent;
import com.bridalio.safeq.ui.event.SearchingServerEvent;
import com.bridalio.safeq.ui.event.SessionInitEvent;
import com.bridalio.safeq.ui.event.SessionSummaryEvent;
import com.bridalio.safeq.ui.event.UserAuthenticatedEvent;
import com.bridalio.safeq.ui.event.WaitForServiceCompletion;
import com.bridalio.safeq.ui.screen.abstractscreen.AbstractTerminalScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.shared.AbstractMainScreen;

import eu.bridalio.ModuleRegistry;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import jp.co.ricoh.dsdk.panel.Text;

public class TerminalEventHandler implements ModuleEventHandler {

	/**
	 * One logger shared by all instances; it is used only for the print-start debug line and for
	 * warnings about dropped events.
	 */
	private static final Log log = LoggerFactory.getLogger("TerminalEventHandler");

	/**
	 * Source of the dialog manager, the listener factory and the current screen and dialog; every
	 * handler below reads from it.
	 */
	private final TerminalManager terminalManager;

	/**
	 * Supplies the session, authentication, configuration and xlet state services looked up on
	 * each call rather than cached.
	 */
	private final ModuleRegistry moduleRegistry;

	/**
	 * Both references are stored without checks; a null would fail only when an event first uses
	 * it.
	 */
	public TerminalEventHandler(TerminalManager terminalManager, ModuleRegistry moduleRegistry) {
		this.terminalManager = terminalManager;
		this.moduleRegistry = moduleRegistry;
	}

	/**
	 * Exactly one teardown happens: an initialized session is terminated, otherwise the
	 * authentication in progress is cancelled. The event's contents are not read.
	 */
	@Override
	public void consume(ConfigurationArrivedEvent evt) {
		SessionFacade sessionFacade = moduleRegistry.getSessionFacade();

		if (sessionFacade.isSessionInitialized()) {
			sessionFacade.terminateSession();
		} else {
			AuthenticationFacade authenticationFacade = moduleRegistry.getAuthentication();
			authenticationFacade.cancel();
		}
	}

	/**
	 * The close-button flag picks the listener: with it set, the error-logout listener is
	 * attached, otherwise null is passed. The xlet is displayed after the dialog is queued.
	 */
	@Override
	public void consume(ErrorEvent evt) {
		terminalManager.getDialogManager()
				.showErrorDialog(evt.getMessage(), evt.isCloseButton() ? terminalManager.getListenerFactory().getOnErrorLogoutActionListener() : null);
		moduleRegistry.getXletStateController().displayXlet();
	}

	/**
	 * Unlike ErrorEvent, this always attaches the application refresh listener and passes several
	 * messages.
	 */
	@Override
	public void consume(ErrorEventMenu evt) {
		terminalManager.getDialogManager()
				.showErrorDialog(evt.getMessages(), terminalManager.getListenerFactory().getApplicationRefreshListener());
		moduleRegistry.getXletStateController().displayXlet();
	}

	/**
	 * Any open progress dialog is closed first, then the menu is shown with the final flag true,
	 * and applications are initialized only after the menu exists.
	 */
	@Override
	public void consume(LoggedInEvent evt) {
		terminalManager.getDialogManager().closeCurrentDialog();
		terminalManager.showMenuScreen(evt.getUser(), evt.getAutoLogout(), true);
		terminalManager.initApplications();
	}

	/**
	 * Restarts authentication for the next user and discards the dimension provider created in the
	 * BillingCodesEvent handler.
	 */
	@Override
	public void consume(LoggedOutEvent evt) {
		terminalManager.getDialogManager().closeCurrentDialog();
		moduleRegistry.getAuthentication().initializeAuthentication();
		ElementDimensionProviderFactory.destroyUserSessionDimensionProvider();
	}

	/**
	 * This handler and the three that follow ignore the event's contents and only show a progress
	 * dialog with a fixed text name.
	 */
	@Override
	public void consume(LoginEvent evt) {
		terminalManager.getDialogManager().showProgressDialog(new Text("txtAuthorizingUser"));
	}

	@Override
	public void consume(SearchingServerEvent evt) {
		terminalManager.getDialogManager().showProgressDialog(new Text("txtServerSearch"));
	}

	@Override
	public void consume(SessionInitEvent evt) {
		terminalManager.getDialogManager().showProgressDialog(new Text("txtInitializingSession"));
	}

	@Override
	public void consume(LogoutEvent evt) {
		terminalManager.getDialogManager().showProgressDialog(new Text("txtLogoutingUser"));
	}

	/**
	 * Picks a wait message by job type, falling back to the generic one. For example, SCAN selects
	 * txtWaitingForScanFinish, while any other type or a null type keeps
	 * txtWaitingForServiceFinish, because an enum constant's equals is false for null.
	 */
	@Override
	public void consume(WaitForServiceCompletion evt) {
		String message = "txtWaitingForServiceFinish";

		if (JobType.PRINT.equals(evt.getJobType())) {
			message = "txtWaitingForPrintFinish";
		} else if (JobType.COPY.equals(evt.getJobType())) {
			message = "txtWaitingForCopyFinish";
		} else if (JobType.SCAN.equals(evt.getJobType())) {
			message = "txtWaitingForScanFinish";
		}
		terminalManager.getDialogManager().showProgressDialog(new Text(message));
	}

	/**
	 * The print-all flag from the authentication step is stored on the authentication facade
	 * before the authentication screen is shown.
	 */
	@Override
	public void consume(AuthenticationEvent authenticationEvent) {
		moduleRegistry.getAuthentication().setPrintAll(authenticationEvent.getAuthenticationStep().isPrintAll());
		terminalManager.showAuthenticationScreen(authenticationEvent);
	}

	/**
	 * Dismissing the error runs the authentication termination listener. The xlet is displayed
	 * only when the configuration does not mark the terminal as an emulator.
	 */
	@Override
	public void consume(AuthenticationErrorEvent authenticationErrorEvent) {
		terminalManager.getDialogManager().showErrorDialog(authenticationErrorEvent.getMessage(),
				terminalManager.getListenerFactory().getAuthenticationTerminationListener());
		if (!moduleRegistry.getConfiguration().getConfigData().isEmulator()) {
			moduleRegistry.getXletStateController().displayXlet();
		}
	}

	/**
	 * Uses a full progress screen rather than a dialog, because no user session exists yet.
	 */
	@Override
	public void consume(DownloadingConfigurationEvent downloadingConfigurationEvent) {
		terminalManager.showProgressScreen(new Text("txtGettingConfiguration"));
	}

	/**
	 * Only starts the session. Any UI change comes from later events such as SessionInitEvent or
	 * LoggedInEvent.
	 */
	@Override
	public void consume(UserAuthenticatedEvent userAuthenticatedEvent) {
		moduleRegistry.getSessionFacade().initSession(userAuthenticatedEvent);
	}

	/**
	 * The order matters: the user-session dimension provider is created before any screen is
	 * built, the progress dialog is closed, the xlet is shown, and the menu (final flag false) is
	 * set up beneath the billing codes screen.
	 */
	@Override
	public void consume(BillingCodesEvent evt) {
		ElementDimensionProviderFactory.initUserSessionDimensionProvider();
		terminalManager.getDialogManager().closeCurrentDialog();
		moduleRegistry.getXletStateController().displayXlet();
		terminalManager.showMenuScreen(evt.getUserInfo(), evt.getAutoLogout(), false);
		terminalManager.showBillingCodesScreen();
	}

	/**
	 * Scan events are forwarded only to an open ScanProgressDialog; any other dialog or none means
	 * the event is logged and lost, with no retry or queueing.
	 */
	@Override
	public void consume(ScanningStartEvent evt) {
		AbstractDialog currentDialog = terminalManager.getCurrentDialog();

		if (currentDialog != null && currentDialog instanceof ScanProgressDialog) {
			((ScanProgressDialog)currentDialog).consume(evt);
		} else {
			log.warn("The current dialog " + currentDialog + " is unable to handle event " + evt + " or is null.");
		}
	}

	/**
	 * Same forwarding rule as ScanningStartEvent.
	 */
	@Override
	public void consume(ScanningManualPageEvent evt) {
		AbstractDialog currentDialog = terminalManager.getCurrentDialog();

		if (currentDialog != null && currentDialog instanceof ScanProgressDialog) {
			((ScanProgressDialog)currentDialog).consume(evt);
		} else {
			log.warn("The current dialog " + currentDialog + " is unable to handle event " + evt + " or is null.");
		}
	}

	/**
	 * Same forwarding rule; a pause that arrives without a scan dialog is dropped.
	 */
	@Override
	public void consume(ScanningPausedEvent evt) {
		AbstractDialog currentDialog = terminalManager.getCurrentDialog();

		if (currentDialog != null && currentDialog instanceof ScanProgressDialog) {
			((ScanProgressDialog)currentDialog).consume(evt);
		} else {
			log.warn("The current dialog " + currentDialog + " is unable to handle event " + evt + " or is null.");
		}
	}

	/**
	 * Same forwarding rule; closing the scan dialog on completion is left to the dialog itself.
	 */
	@Override
	public void consume(ScanningCompleteEvent evt) {
		AbstractDialog currentDialog = terminalManager.getCurrentDialog();

		if (currentDialog != null && currentDialog instanceof ScanProgressDialog) {
			((ScanProgressDialog)currentDialog).consume(evt);
		} else {
			log.warn("The current dialog " + currentDialog + " is unable to handle event " + evt + " or is null.");
		}
	}

	/**
	 * Same forwarding rule as the other scan events.
	 */
	@Override
	public void consume(ScanningUploadCompleteEvent evt) {
		AbstractDialog currentDialog = terminalManager.getCurrentDialog();

		if (currentDialog != null && currentDialog instanceof ScanProgressDialog) {
			((ScanProgressDialog)currentDialog).consume(evt);
		} else {
			log.warn("The current dialog " + currentDialog + " is unable to handle event " + evt + " or is null.");
		}
	}

	/**
	 * Same forwarding rule as the other scan events.
	 */
	@Override
	public void consume(ScanningProcessingEvent evt) {
		AbstractDialog currentDialog = terminalManager.getCurrentDialog();

		if (currentDialog != null && currentDialog instanceof ScanProgressDialog) {
			((ScanProgressDialog)currentDialog).consume(evt);
		} else {
			log.warn("The current dialog " + currentDialog + " is unable to handle event " + evt + " or is null.");
		}
	}

	/**
	 * Shows a progress dialog from the event's messages; later PrintProgressEvents reach the open
	 * dialog only if it is a PrintProgressDialog.
	 */
	@Override
	public void consume(PrintStartEvent evt) {
		log.debug("Displaying print start dialog");
		terminalManager.getDialogManager().showProgressDialog(evt.getMessages());
	}

	/**
	 * Forwarded only to an open PrintProgressDialog; otherwise logged and dropped.
	 */
	@Override
	public void consume(PrintProgressEvent evt) {
		AbstractDialog currentDialog = terminalManager.getCurrentDialog();

		if (currentDialog != null && currentDialog instanceof PrintProgressDialog) {
			((PrintProgressDialog)currentDialog).consume(evt);
		} else {
			log.warn("The current dialog " + currentDialog + " is unable to handle event " + evt + " or is null.");
		}
	}

	/**
	 * The dialog is closed before the print job list is rebuilt with the flag true.
	 */
	@Override
	public void consume(PrintFinishedEvent evt) {
		terminalManager.getDialogManager().closeCurrentDialog();
		terminalManager.initPrintJobListScreen(true);
	}

	/**
	 * Dismissing this error runs the soft-logout listener, whereas PrintErrorEventMenu reopens the
	 * print job list.
	 */
	@Override
	public void consume(PrintErrorEvent evt) {
		terminalManager.getDialogManager().showErrorDialog(evt.getMessages(), terminalManager.getListenerFactory().getSoftLogoutActionListener());
	}

	@Override
	public void consume(PrintErrorEventMenu evt) {
		terminalManager.getDialogManager().showErrorDialog(evt.getMessages(), terminalManager.getListenerFactory().getPrintJobListScreenOpenActionListener());
	}

	/**
	 * Credit changes go to the current screen, not the dialog, and only main screens handle them;
	 * any other screen, including null, gives a warning.
	 */
	@Override
	public void consume(CreditChangedEvent evt) {
		AbstractTerminalScreen currentScreen = terminalManager.getCurrentScreen();

		if (currentScreen instanceof AbstractMainScreen) {
			((AbstractMainScreen)currentScreen).consume(evt);
		} else {
			log.warn("The current screen " + currentScreen + " is not able to handle event " + evt);
		}
	}

	/**
	 * The xlet is displayed before the accounting summary dialog is opened.
	 */
	@Override
	public void consume(SessionSummaryEvent evt) {
		moduleRegistry.getXletStateController().displayXlet();
		terminalManager.getDialogManager().showAccountingSummaryDialog(evt.getAccountingSummary());
	}

}
