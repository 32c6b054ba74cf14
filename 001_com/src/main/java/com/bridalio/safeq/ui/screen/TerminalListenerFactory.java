/*
 * Builds the listeners that the terminal's panel screens attach to buttons, hardware keys and
 * input fields. Each listener is a small anonymous class that keeps the arguments given when it
 * was built. Most listeners forward to the TerminalManager for screens and dialogs, to modules
 * reached through the ModuleRegistry, or to one JobListScreenController that this factory creates
 * and passes itself to. Listeners that need the user's session fetch it through getTerminalSession
 * when the event fires, which throws when no session exists. Server, scanning and billing code
 * failures are caught inside the listeners, logged and shown as dialogs, and the confirm action of
 * many of those dialogs terminates the session.
 */
package com.bridalio.safeq.ui.screen;

import com.bridalio.safeq.accounting.entity.entitlement.EntitlementType;
import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.billingcode.BillingCodeProvider;
import com.bridalio.safeq.billingcode.BillingCodeTreeItem;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.jobs.JobListScreenController;
import com.bridalio.safeq.jobs.entity.FinishingOptions;
import com.bridalio.safeq.jobs.entity.JobFolder;
import com.bridalio.safeq.jobs.entity.PrintJobDetail;
import com.bridalio.safeq.jobs.entity.SafeQPrintJob;
import com.bridalio.safeq.scan.InvalidParameterException;
import com.bridalio.safeq.scan.ScanParameter;
import com.bridalio.safeq.scan.ScanProvider;
import com.bridalio.safeq.scan.ScanningException;
import com.bridalio.safeq.session.SessionFacade;
import com.bridalio.safeq.session.TerminalSession;
import com.bridalio.safeq.terminal.AuthenticationMethod;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.ui.TerminalManager;
import com.bridalio.safeq.ui.component.checkbox.CheckBox;
import com.bridalio.safeq.ui.component.input.InputComponent;
import com.bridalio.safeq.ui.component.input.OKInputActionEvent;
import com.bridalio.safeq.ui.listeners.AbstractSoftKeyLoginListener;
import com.bridalio.safeq.ui.listeners.HardKeyPinLoginListener;
import com.bridalio.safeq.ui.listeners.HardKeyPukLoginListener;
import com.bridalio.safeq.ui.listeners.LoginPasswordActionListener;
import com.bridalio.safeq.ui.listeners.SoftKeyPinLoginListener;
import com.bridalio.safeq.ui.listeners.SoftKeyPukLoginListener;
import com.bridalio.safeq.ui.pager.DataPager;
import com.bridalio.safeq.ui.pager.component.ScanParameterKeyboardItem;
import com.bridalio.safeq.ui.pager.framework.BillingCodeHandler;
import com.bridalio.safeq.ui.pager.framework.ScanFolderBrowseHistory;
import com.bridalio.safeq.ui.pager.framework.ScanParameterValueSelection;
import com.bridalio.safeq.ui.screen.abstractscreen.billing.AbstractBillingCodesScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.AbstractScanParametersScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.WpsScanDetailScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.WpsScanTemplatesScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.shared.AbstractMainScreen;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;
import com.bridalio.terminal.TerminalClientException;
import com.bridalio.terminal.billingcode.BillingCode;
import com.bridalio.terminal.billingcode.BillingCodeList;
import com.bridalio.terminal.scan.ScanClientException;
import com.bridalio.terminal.scan.ScanListBrowserItem;
import com.bridalio.terminal.scan.ScanWorkflow;

import eu.bridalio.ModuleRegistry;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.Logger;
import eu.bridalio.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.event.ActionEvent;
import jp.co.ricoh.dsdk.panel.event.ActionListener;
import jp.co.ricoh.dsdk.panel.event.KeyAdapter;
import jp.co.ricoh.dsdk.panel.event.KeyEvent;
import jp.co.ricoh.dsdk.panel.event.KeyListener;

/**
 * Every get method returns a new listener object on each call. The listeners read registry and
 * screen manager state when they fire, not when they are built, so a listener created before login
 * works with the session that exists at the moment it runs.
 */
public class TerminalListenerFactory
{

    /**
     * Instance logger used for the debug and error traces below; a few early-exit paths write
     * through the static Logger.writeMessage instead, with a fixed source tag.
     */
    private final Log log = LoggerFactory.getLogger(this);

    /**
     * Receives every screen navigation call and supplies the DialogManager that each progress,
     * warning and error dialog in this class goes through.
     */
    private TerminalManager terminalScreenManager;

    /**
     * Queried again on every event for authentication, card reader blocker, session facade,
     * configuration, accounting and server provider, so listeners never keep a module reference
     * from the time they were built.
     */
    private ModuleRegistry moduleRegistry;

    /**
     * Built once and shared by every print job listener, so printing, deleting, marking
     * favourites, loading lists and loading details all run through one controller instance.
     */
    private final JobListScreenController jobListScreenController;

    public TerminalListenerFactory(
            TerminalManager terminalScreenManager,
            ModuleRegistry moduleRegistry
    )
    {
        this.terminalScreenManager = terminalScreenManager;
        this.moduleRegistry = moduleRegistry;
        // Runs after both fields above are assigned, so the controller receives a factory whose
        // screen manager and registry are already set, even though the constructor has not
        // finished yet.
        this.jobListScreenController = new JobListScreenController(
                moduleRegistry,
                terminalScreenManager,
                this
        );
    }

    /**
     * Blocking and unblocking are split into two listeners that call the same card reader blocker,
     * so a screen can attach one to an opening action and the other to a closing action.
     */
    public ActionListener getAuthenticationBlockingListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                moduleRegistry.getCardReaderBlocker().block();
            }
        };
    }

    public ActionListener getAuthenticationUnblockingListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                moduleRegistry.getCardReaderBlocker().unblock();
            }
        };
    }

    /**
     * Returns a key listener rather than an action listener. The PIN and PUK hard-key variants get
     * the input field, the authentication module and the credentials, but not the screen manager,
     * unlike their soft-key counterparts below.
     */
    public KeyAdapter getPinHardKeyLoginActionListener(
            final InputComponent inputField,
            final AuthCredentials credentials
    )
    {
        return new HardKeyPinLoginListener(
                inputField,
                moduleRegistry.getAuthentication(),
                credentials
        );
    }

    public KeyAdapter getPukHardKeyLoginActionListener(
            final InputComponent inputField,
            final AuthCredentials credentials
    )
    {
        return new HardKeyPukLoginListener(
                inputField,
                moduleRegistry.getAuthentication(),
                credentials
        );
    }

    /**
     * The soft-key variants also receive the screen manager, which the hard-key variants above do
     * not get.
     */
    public ActionListener getPinSoftKeyLoginActionListener(
            final InputComponent inputField,
            final AuthCredentials credentials
    )
    {
        return new SoftKeyPinLoginListener(
                terminalScreenManager,
                inputField,
                moduleRegistry.getAuthentication(),
                credentials
        );
    }

    public ActionListener getPukSoftKeyLoginActionListener(
            final InputComponent inputField,
            final AuthCredentials credentials
    )
    {
        return new SoftKeyPukLoginListener(
                terminalScreenManager,
                inputField,
                moduleRegistry.getAuthentication(),
                credentials
        );
    }

    /**
     * Combines the separate username and password fields with the shared authentication module and
     * credentials in one listener.
     */
    public ActionListener getLoginPasswordActionListener(
            final InputComponent usernameInputField,
            final InputComponent passwordInputField,
            final AuthCredentials credentials
    )
    {
        return new LoginPasswordActionListener(
                usernameInputField,
                passwordInputField,
                moduleRegistry.getAuthentication(),
                credentials
        );
    }

    /**
     * Only two authentication methods lead to a screen. For any other AuthenticationMethod value
     * the listener does nothing, and the current screen stays as it is.
     */
    public ActionListener getAuthenticationMethodSelectedListener(
            final AuthenticationMethod authenticationMethod,
            final AuthCredentials credentials
    )
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                // A fresh settings object built with true is made on every click and is shared by
                // both branches below.
                final AuthenticationScreenSettings screenSettings = new AuthenticationScreenSettings(
                        true
                );
                if (authenticationMethod == AuthenticationMethod.CARD_OR_PIN)
                {
                    terminalScreenManager.showPinAuthenticationScreen(
                            screenSettings,
                            credentials
                    );
                }
                else if (authenticationMethod == AuthenticationMethod.CARD_OR_USERNAME_PASSWORD)
                {
                    terminalScreenManager.showLoginPasswordAuthenticationScreen(
                            screenSettings,
                            credentials
                    );
                }
            }
        };
    }

    /**
     * Together with the next listener and the cancel listener, this forms a loop: the selection
     * screen leads to a PUK or login/password assignment screen, and cancel leads back to
     * selection. The same credentials and rebranding are carried through each step.
     */
    public ActionListener getPukCardAssignmentMethodSelectedListener(
            final AuthCredentials credentials,
            final Rebranding rebranding
    )
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                // Both assignment listeners pass false as the first argument of their show call.
                terminalScreenManager.showPukCardAssignmentScreen(
                        false,
                        credentials,
                        rebranding
                );
            }
        };
    }

    public ActionListener getLoginPasswordCardAssignmentMethodSelectedListener(
            final AuthCredentials credentials,
            final Rebranding rebranding
    )
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                terminalScreenManager.showLoginPasswordCardAssignmentScreen(
                        false,
                        credentials,
                        rebranding
                );
            }
        };
    }

    public ActionListener getCardAssignmentCancelButtonListener(
            final AuthCredentials credentials,
            final Rebranding rebranding
    )
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                terminalScreenManager.showSelectCardAssignmentMethodScreen(
                        credentials,
                        rebranding
                );
            }
        };
    }

    /**
     * Reads the checkbox when the click happens, not when the listener is built, so the print-all
     * flag follows the box's state at that moment.
     */
    public ActionListener getPrintAllSetupActionListener(final CheckBox checkBox)
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent evt)
            {
                moduleRegistry.getAuthentication().setPrintAll(checkBox.isChecked());
            }
        };
    }

    /**
     * The header logo's only action is the about dialog; no session is needed.
     */
    public ActionListener getHeaderLogoActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                terminalScreenManager.getDialogManager().showAboutDialog();
            }
        };
    }

    /**
     * This listener and the next differ only in the flag given to showPrintJobListScreen: true
     * here, false in the next one.
     */
    public ActionListener getPrintJobListScreenOpenActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                terminalScreenManager.showPrintJobListScreen(true);
            }
        };
    }

    public ActionListener getNotRefreshedPrintJobListScreenActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                terminalScreenManager.showPrintJobListScreen(false);
            }
        };
    }

    public ActionListener getScanTemplatesScreenOpenActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                terminalScreenManager.showScanTemplatesScreen();
            }
        };
    }

    public ActionListener getBillingCodesScreenOpenActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                terminalScreenManager.showBillingCodesScreen();
            }
        };
    }

    /**
         * Creates new action listener that initializes particular screen for setting of scan parameter.
         * 
         * @return
         *         action listener ready to initialize the screen
         * */
    public ActionListener getScanParametersOpenListener()
    {
        // Delegates with a null parameter, which the screen manager receives as is when the
        // listener fires.
        return getScanParametersOpenListener(null);
    }

    /**
     * The parameter is captured when the listener is built; every click opens the parameters
     * screen for that same parameter.
     */
    public ActionListener getScanParametersOpenListener(final ScanParameter parameter)
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                terminalScreenManager.showScanParametersScreen(parameter);
            }
        };
    }

    public ActionListener getScanOptionsOpenListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                terminalScreenManager.showScanOptionsScreen();
            }
        };
    }

    public ActionListener getApplicationRefreshListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                terminalScreenManager.refreshCurrentApplication();
            }
        };
    }

    /**
     * Acts only on the release of key code 14 and ignores every other key. Printing runs on a new
     * thread so the panel's event handling is not held up while the controller works. Each
     * qualifying release starts its own thread, so two quick presses produce two concurrent print
     * calls.
     */
    public KeyListener getPrintKeyListener(final DataPager pager)
    {
        return new KeyAdapter()
        {
            @Override
            public void keyReleased(final KeyEvent e)
            {
                if (e.getKeyCode() == 14)
                {
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Fixed arguments: printAll false and checkIncompatible true, the same
                            // as the two-argument getPrintActionListener.
                            jobListScreenController.printSelectedJobs(false, true, pager);
                        }
                    }).start();
                }
            }
        };
    }

    /**
     * Sends the chosen finishing options to the server. When it succeeds, it builds a new detail
     * from the old detail and the updated job, then runs the info listener at once with the same
     * event, which shows the updated info screen.
     */
    public ActionListener getFinishingOptionOKActionListener(
            final PrintJobDetail printJobDetail, final FinishingOptions finishingOptions
    )
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                SafeQPrintJob actualizedSafeQPrintJob = setFinishingOption(
                        printJobDetail.getSafeQPrintJob(),
                        finishingOptions
                );
                // A null result means setFinishingOption has already logged the failure and shown
                // an error dialog, so nothing more is done here.
                if (actualizedSafeQPrintJob != null)
                {
                    getPrintJobInfoListener(
                            new PrintJobDetail(printJobDetail, actualizedSafeQPrintJob)
                    ).actionPerformed(actionEvent);
                }
            }
        };
    }

    /**
     * Shortcut overload that always passes checkIncompatible as true; the three-argument overload
     * below lets the caller choose.
     */
    public ActionListener getPrintActionListener(final boolean printAll, final DataPager pager)
    {
        return new ActionListener()
        {

            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                jobListScreenController.printSelectedJobs(printAll, true, pager);
            }
        };
    }

    public ActionListener getPrintActionListener(
            final boolean printAll, final boolean checkIncompatible, final DataPager pager
    )
    {
        return new ActionListener()
        {

            @Override
            public void actionPerformed(final ActionEvent event)
            {
                jobListScreenController.printSelectedJobs(printAll, checkIncompatible, pager);
            }
        };
    }

    /**
     * Logs the pager before loading, then lets the controller fill that pager with jobs from the
     * given folder.
     */
    public ActionListener getPrintJobListLoadListener(
            final JobFolder printJobListType,
            final DataPager pager
    )
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                log.info("Load job detail with pager: [" + pager + "].");
                jobListScreenController.loadPrintJobList(pager, printJobListType);
            }
        };
    }

    /**
     * Delete, favourite toggle and detail loading all pass the pager itself, so the controller
     * works on whatever that pager holds when the button is pressed.
     */
    public ActionListener getPrintDeleteActionListener(final DataPager pager)
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                jobListScreenController.deleteSelectedJobs(pager);
            }
        };
    }

    public ActionListener getPrintMarkFavoriteActionListener(final DataPager pager)
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                jobListScreenController.toggleFavoriteSelectedJobs(pager);
            }
        };
    }

    public ActionListener getPrintJobInfoListener(final DataPager pager)
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                jobListScreenController.loadPrintJobDetail(pager);
            }
        };
    }

    /**
     * Unlike the pager overload above, this one makes no controller call; it shows the detail it
     * was given, as the finishing-option OK listener does after its update.
     */
    public ActionListener getPrintJobInfoListener(final PrintJobDetail printJobDetail)
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                terminalScreenManager.showPrintJobInfoScreen(printJobDetail);
            }
        };
    }

    public ActionListener getFinishingOptionOpenActionListener(final PrintJobDetail printJobDetail)
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                // Restarts the auto-logout timer before opening the finishing screen. Because the
                // session comes from getTerminalSession, this listener throws when no session
                // exists.
                getTerminalSession().getAutoLogout().startTimer();
                terminalScreenManager.showFinishingOptionScreen(printJobDetail);
            }
        };
    }

    /**
     * The button path to scanning; it goes through initializeAndStartScanning and so includes the
     * payment credit check, which the key listener below does not perform.
     */
    public ActionListener getScanningStartListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                initializeAndStartScanning();
            }
        };
    }

    /**
     * Drives scanning from hardware keys. When doInitialize is true, key 14 shows the progress
     * dialog and initialises the scan with the selected billing code before starting it. When it
     * is false, key 14 only calls startScan.
     */
    public KeyAdapter getScanningKeyListener(final boolean doInitialize)
    {
        return new KeyAdapter()
        {
            @Override
            public void keyReleased(final KeyEvent ev)
            {
                // The session and its scan provider are fetched on every key release.
                final TerminalSession session = getTerminalSession();
                final ScanProvider scanProvider = session.getScanning();
                // With no workflow selected, every key is ignored after an error log entry,
                // including the pause and end keys, and no dialog is shown.
                if (scanProvider.getSelectedWorkflow() == null)
                {
                    Logger.writeMessage(
                            "No template selected",
                            "ScanningKeyListener",
                            Logger.ERROR
                    );
                    return;
                }
                try
                {
                    // Key code 14 starts a scan, 13 pauses it and 11 ends it; any other key code
                    // falls through and does nothing.
                    if (ev.getKeyCode() == 14)
                    {
                        log.debug("Start scan key pressed...");
                        if (doInitialize)
                        {
                            terminalScreenManager.getDialogManager().showScanProgressDialog();
                            // The billing code chosen for the session goes with the scan
                            // initialisation, so a billing code change made before this press is
                            // what the scan uses.
                            scanProvider.initScan(session.getBillingCodes()
                                    .getSelectedBillingCode());
                        }
                        scanProvider.startScan();
                    }
                    else if (ev.getKeyCode() == 13)
                    {
                        scanProvider.pauseScan();
                    }
                    else if (ev.getKeyCode() == 11)
                    {
                        scanProvider.endScan();
                    }
                }
                catch (final InvalidParameterException e)
                {
                    log.error("Invalid scan parameter detected");
                    terminalScreenManager.getDialogManager().showWarningDialog(
                            e.getErrorMessage(),
                            getOnScanParameterInvalidActionListener()
                    );
                }
                catch (final ScanningException e)
                {
                    log.error("Error when initializing scan", e);
                    terminalScreenManager.getDialogManager().showErrorDialog(
                            new Text(e.getMessage()),
                            getScanTemplatesScreenOpenActionListener()
                    );
                }
                catch (final ScanClientException e)
                {
                    log.error("Error when starting scan", e);
                    moduleRegistry.getServerProvider().onCommunicationFailed();
                    terminalScreenManager.getDialogManager().showErrorDialog(
                            new Text("txtTerminalServerCommunicationProblem"),
                            getOnErrorLogoutActionListener()
                    );
                }
            }
        };
    }

    /**
         * 
         * Creates action listener that will be called when some scan parameter is detected to be invalid.
         * 
         * It will set appropriate scan parameters action (WPS or old scan).
         * 
         * @return
         *         ActionListener for scan parameters action
         **/
    public ActionListener getOnScanParameterInvalidActionListener()
    {
        // The WPS flag is read from the configuration when the dialog is confirmed, so the screen
        // chosen matches the configuration at that moment.
        return new ActionListener()
        {

            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                if (isWpsEnabled())
                {
                    showWpsScanParameterScreen();
                }
                else
                {
                    showCommonScanParametersScreen();
                }
            }

            private boolean isWpsEnabled()
            {
                return moduleRegistry.getConfiguration().getConfigData().isWpsEnabled();
            }

            private void showWpsScanParameterScreen()
            {
                // When the WPS detail screen is already shown, it handles the invalid parameter
                // itself. Otherwise a new detail screen is opened with no parameter.
                if (terminalScreenManager.getCurrentSubScreen() instanceof WpsScanDetailScreen)
                {
                    WpsScanDetailScreen screen = (WpsScanDetailScreen) terminalScreenManager
                            .getCurrentSubScreen();
                    screen.onInvalidScanParameter();
                }
                else
                {
                    terminalScreenManager.showWpsScanDetailScreen(null);
                }
            }

            private void showCommonScanParametersScreen()
            {
                // When a parameters screen is already current, nothing happens and the user stays
                // on it. Otherwise the screen opens with no preselected parameter.
                if (!(terminalScreenManager.getCurrentSubScreen() instanceof AbstractScanParametersScreen))
                {
                    terminalScreenManager.showScanParametersScreen(null);
                }

            }
        };
    }

    /**
     * The stop, cancel, resume, finish and next-page listeners each map to one call on the
     * session's scan provider: pauseScan, dispose, resumeScan, endScan and continueScan. None of
     * them catches anything, unlike the key listener above.
     */
    public ActionListener getScanningStopListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                log.debug("Scanning stopped...");
                getTerminalSession().getScanning().pauseScan();
            }
        };
    }

    public ActionListener getScanningCancelListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                log.debug("Scanning cancelled...");
                // Cancel disposes the provider's scan rather than ending it; finish is the
                // listener that calls endScan.
                getTerminalSession().getScanning().dispose();
            }
        };
    }

    public ActionListener getScanningResumeListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                log.debug("Scanning resumed...");
                getTerminalSession().getScanning().resumeScan();
            }
        };
    }

    public ActionListener getScanningFinishedListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                log.debug("Scanning finished...");
                getTerminalSession().getScanning().endScan();
            }
        };
    }

    public ActionListener getScanningNextPageListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                log.debug("Scanning next page...");
                getTerminalSession().getScanning().continueScan();
            }
        };
    }

    /**
     * Applies a billing code choice. The handler's selected code comes first. When it is null, the
     * provider's already selected code is used, but only while the session is initialised; outside
     * that state the listener logs and returns without showing any dialog.
     */
    public ActionListener getSelectBillingCodeActionListener(
            final UserInfo user, final BillingCodeHandler billingCodeHandler
    )
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                final SessionFacade sessionFacade = moduleRegistry.getSessionFacade();
                final BillingCodeProvider billingCodeProvider = getTerminalSession()
                        .getBillingCodes();
                BillingCode selectedBillingCode = billingCodeHandler.getSelectedItem();
                if (selectedBillingCode == null)
                {
                    if (!sessionFacade.isSessionInitialized())
                    {
                        Logger.writeMessage(
                                "No BC is selected",
                                "BCSelectListener",
                                Logger.ERROR
                        );
                        return;
                    }
                    selectedBillingCode = billingCodeProvider.getSelectedBillingCode();
                }
                // The progress text is chosen from the session state: "txtInitializingSession"
                // during initialisation, and "txtRequestProcessing" otherwise.
                terminalScreenManager.getDialogManager().showProgressDialog(
                        new Text(
                                sessionFacade.isSessionInitialized()
                                        ? "txtInitializingSession"
                                        : "txtRequestProcessing"
                        )
                );
                try
                {
                    // The provider records the selection before the session state is checked.
                    // Because isSessionActive is tested before isSessionInitialized, a session
                    // reporting both takes the active branch.
                    billingCodeProvider.select(selectedBillingCode);
                    if (sessionFacade.isSessionActive())
                    {
                        // For an active session, the dialog is closed, the main screen label is
                        // updated, the handler is reset and the billing codes sub-screen is
                        // rebuilt, so the list returns to its initial state.
                        terminalScreenManager.getDialogManager().closeCurrentDialog();
                        updateBillingCodeLabel(selectedBillingCode);
                        billingCodeHandler.reset();
                        terminalScreenManager.initBillingCodesSubScreen();
                    }
                    else if (sessionFacade.isSessionInitialized())
                    {
                        // During initialisation, the session is started with the chosen code. This
                        // branch does not close the progress dialog itself.
                        sessionFacade.startSession();
                        updateBillingCodeLabel(selectedBillingCode);
                    }
                    else
                    {
                        // we are running in some session that has not been initialized - this is not expected
                        terminalScreenManager.getDialogManager().showErrorDialog(
                                new Text("txtRequestErrorInit"),
                                getOnErrorLogoutActionListener()
                        );
                    }
                }
                catch (final TerminalClientException e)
                {
                    log.error("Communication error when selecting a billing code", e);
                    terminalScreenManager.getDialogManager().showErrorDialog(
                            new Text(e.getMessage()),
                            getOnErrorLogoutActionListener()
                    );
                }
            }
        };
    }

    /**
     * Opens the children of the selected billing code. The current list and page are saved on the
     * handler first, so the level-up listener can restore them later through levelDown.
     */
    public ActionListener getBillingCodeOpenLevelListener(
            final DataPager pager, final BillingCodeHandler billingCodeHandler
    )
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                final BillingCodeProvider billingCodeProvider = getTerminalSession()
                        .getBillingCodes();

                // Without a selection, the listener only logs and returns; the pager keeps its
                // current content, because the loading message is shown only after this check.
                if (billingCodeHandler.getSelectedItem() == null)
                {
                    Logger.writeMessage(
                            "No BC is selected",
                            "BCSelectListener",
                            Logger.ERROR
                    );
                    return;
                }

                // show loading message in the pager
                pager.showMessage(new Text("txtBillingCodeLoading"));

                try
                {
                    billingCodeHandler.levelUp(
                            billingCodeProvider.getCurrentList(),
                            pager.getPageSwitcher().getCurrentPage()
                    );

                    // The children are fetched by the selected item's id, which is still set at
                    // this point because selectItem(null) runs after the fetch.
                    final BillingCodeList children = billingCodeProvider.getBillingCodes(billingCodeHandler
                            .getSelectedItem().getId());

                    final List billingCodes = Arrays.asList(children.getBillingCodes());
                    // The selection is cleared before the new data is shown, so a code from the
                    // parent level is not still selected in the child list.
                    billingCodeHandler.selectItem(null);
                    pager.setData(billingCodes);
                    pager.showCurrentPage();
                }
                catch (final TerminalClientException e)
                {
                    // If the fetch throws, selectItem(null) has not yet run, so the id used in
                    // this log line is still available.
                    log.error(
                            "Communication error when entering level of billing code "
                                    + billingCodeHandler.getSelectedItem().getId(),
                            e
                    );
                    terminalScreenManager.getDialogManager().showErrorDialog(
                            new Text(e.getMessage()),
                            getOnErrorLogoutActionListener()
                    );
                }

            }
        };
    }

    /**
     * Returns one level by taking the saved level from the handler. No server call is made, so
     * nothing here is caught.
     */
    public ActionListener getBillingCodeLevelUpListener(
            final DataPager pager, final BillingCodeHandler billingCodeHandler
    )
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                // show loading message in the pager
                pager.showMessage(new Text("txtBillingCodeLoading"));

                final BillingCodeProvider billingCodeProvider = getTerminalSession()
                        .getBillingCodes();
                final BillingCodeTreeItem levelUpItem = billingCodeHandler.levelDown();
                // Setting the provider's current list back to the parent matters because the
                // open-level and search listeners save whatever getCurrentList returns as the
                // level to return to.
                billingCodeProvider.setCurrentList(levelUpItem.getList());
                pager.setData(Arrays.asList(levelUpItem.getList().getBillingCodes()));
                // Shows the page that was current when the level was entered, not the first page.
                // For example, opening a code from page 3 and then going back returns to page 3.
                pager.showPage(levelUpItem.getPage());
            }
        };
    }

    /**
     * Reuses the soft-key listener base class for its structure of input validation and
     * processing, but overrides actionPerformed, so the flow below is exactly validate, then
     * process or show an error.
     */
    public ActionListener getBillingCodeSearchActionListener(
            final AbstractBillingCodesScreen billingCodesScreen,
            final InputComponent inputField,
            final DataPager pager,
            final BillingCodeHandler billingCodeHandler
    )
    {
        return new AbstractSoftKeyLoginListener(
                terminalScreenManager, inputField
        )
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                final String keyData = inputField.getInputFullText();
                // Null or empty input shows an error whose confirm reopens the billing codes
                // screen; no search is sent.
                if (isKeyDataValid(keyData))
                {
                    processInput(keyData);
                }
                else
                {
                    terminalScreenManager.getDialogManager().showErrorDialog(
                            getInvalidInputErrorMessage(),
                            getBillingCodesScreenOpenActionListener()
                    );
                }
            }

            @Override
            protected void processInput(final String searchKey)
            {
                log.debug("Processing billing code input [" + searchKey + "]");

                // show loading message in the pager
                pager.showMessage(new Text("txtBillingCodeLoading"));

                final BillingCodeProvider billingCodeProvider = getTerminalSession()
                        .getBillingCodes();
                try
                {
                    // The order reset, clear selection, then levelUp means the level saved for the
                    // back button is the list shown when the search was made, recorded after the
                    // handler was reset.
                    billingCodeHandler.reset();
                    billingCodeHandler.selectItem(null);
                    billingCodeHandler.levelUp(
                            billingCodeProvider.getCurrentList(),
                            pager.getPageSwitcher().getCurrentPage()
                    );
                    final BillingCodeList billingCodeList = billingCodeProvider.search(searchKey);
                    final List billingCodes = Arrays.asList(billingCodeList.getBillingCodes());
                    // When nothing matches, the pager's data is replaced by an empty list so old
                    // results cannot be paged to. A message then shows the search key in place of
                    // SEARCH_KEY.
                    if ((billingCodes == null) || billingCodes.isEmpty())
                    {
                        final Text t = new Text("lblNoBCForSearchKey");
                        t.addReplace("SEARCH_KEY", searchKey);
                        pager.setData(new ArrayList(0));
                        pager.showMessage(t);
                    }
                    else
                    {
                        pager.setData(billingCodes);
                        pager.showCurrentPage();
                    }
                    // The back button is enabled after both outcomes, empty or not, because a
                    // level was saved in either case.
                    billingCodesScreen.enableBackToParentButton();
                }
                catch (final TerminalClientException e)
                {
                    log.error(
                            "Communication error when searching billing code by key " + searchKey,
                            e
                    );
                    terminalScreenManager.getDialogManager().showErrorDialog(
                            new Text(e.getMessage()),
                            getOnErrorLogoutActionListener()
                    );
                }
            }

            @Override
            protected boolean isKeyDataValid(final String keyData)
            {
                // Only null and the empty string are rejected; input made of spaces counts as
                // valid and is sent as the search key.
                return (keyData != null) && (keyData.length() > 0);
            }

            @Override
            protected Text getInvalidInputErrorMessage()
            {
                return new Text("txtInvalidBCSearchKey");
            }
        };
    }

    public ActionListener getAutoLogoutListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                TerminalSession session = getTerminalSession();
                // Restarts the auto-logout timer; getTerminalSession makes this throw when no
                // session exists.
                session.getAutoLogout().startTimer();
            }
        };
    }

    public ActionListener getCloseDialogListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                // Often used as the confirm action of dialogs that should only close, such as the
                // payment credit errors below.
                terminalScreenManager.getDialogManager().closeCurrentDialog();
            }
        };
    }

    public ActionListener initializeAuthentication()
    {

        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                moduleRegistry.getAuthentication().initializeAuthentication();
            }
        };
    }

    public KeyAdapter getHardLogoutActionListener()
    {
        return new KeyAdapter()
        {
            @Override
            public void keyReleased(final KeyEvent keyEvent)
            {
                // Only the release of key code 88 logs out; every other key is ignored.
                if (keyEvent.getKeyCode() == 88)
                {
                    moduleRegistry.getSessionFacade().logoutSession();
                }
            }
        };
    }

    public ActionListener getSoftLogoutActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                // Normal logout uses logoutSession, while the error listener below uses
                // terminateSession; error dialogs throughout this class use the terminating one.
                moduleRegistry.getSessionFacade().logoutSession();
            }
        };
    }

    public ActionListener getOnErrorLogoutActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                // The confirm action of most communication and server error dialogs in this class,
                // so accepting such a dialog ends the session.
                moduleRegistry.getSessionFacade().terminateSession();
            }
        };
    }

    public ActionListener getAuthenticationTerminationListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent evt)
            {
                // Cancels the authentication in progress through the authentication module; no
                // session is required.
                moduleRegistry.getAuthentication().cancel();
            }
        };
    }

    /**
     * Validates numeric input against an inclusive range. For example, with 1 to 99, "0" shows the
     * lesser-than error with NUMBER set to 1, "150" shows the greater-than error with 99, and
     * "abc" or "" shows the not-a-number error. Each of these marks the event invalid.
     */
    public ActionListener getIntegerInputActionListener(
            final int rangeFrom, final int rangeTo
    )
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                // The cast needs the event to be an OKInputActionEvent; any other event type
                // throws ClassCastException here.
                OKInputActionEvent okInputActionEvent = (OKInputActionEvent) actionEvent;
                // A null input is skipped completely, so the event keeps whatever validity it
                // already had.
                if (okInputActionEvent.getInput() != null)
                {
                    try
                    {
                        // Parsing as long lets numbers above the int range, such as "3000000000",
                        // be caught by the range check instead of counting as not a number. Input
                        // beyond the long range still throws NumberFormatException.
                        long value = Long.parseLong(okInputActionEvent.getInput());
                        if (value < rangeFrom)
                        {
                            Text txtLesserThan = new Text("txtInputNumberLesserThan");
                            txtLesserThan.addReplace("NUMBER", Integer.toString(rangeFrom));
                            terminalScreenManager.getDialogManager().showErrorDialog(
                                    txtLesserThan,
                                    null
                            );
                            okInputActionEvent.setValid(false);
                        }
                        // This is not an else branch, so when rangeFrom is greater than rangeTo,
                        // one value can fail both checks and open two dialogs.
                        if (value > rangeTo)
                        {
                            Text txtGreaterThan = new Text("txtInputNumberGreaterThan");
                            txtGreaterThan.addReplace("NUMBER", Integer.toString(rangeTo));
                            terminalScreenManager.getDialogManager().showErrorDialog(
                                    txtGreaterThan,
                                    null
                            );
                            okInputActionEvent.setValid(false);
                        }
                    }
                    catch (NumberFormatException e)
                    {
                        Text txtInputNotANumber = new Text("txtInputNotANumber");
                        txtInputNotANumber.addReplace("INPUT", okInputActionEvent.getInput());
                        terminalScreenManager.getDialogManager().showErrorDialog(
                                txtInputNotANumber,
                                null
                        );
                        okInputActionEvent.setValid(false);
                    }
                }
            }
        };
    }

    /**
     * Sends the options to the server for the current user and returns the updated job, or null
     * after a failure has been logged and shown. The caller treats null as meaning the error has
     * already been handled.
     */
    private SafeQPrintJob setFinishingOption(
            final SafeQPrintJob safeQPrintJob, final FinishingOptions finishingOptions
    )
    {
        // The session is read straight from the facade here, not through getTerminalSession, and
        // this happens before the try.
        final String user = moduleRegistry.getSessionFacade().getCurrentSession().getUser()
                .getLogin();
        try
        {
            return moduleRegistry.getSessionFacade()
                    .getCurrentSession()
                    .getPrinting()
                    .setFinishingOptions(
                            user,
                            safeQPrintJob,
                            finishingOptions
                    );
        }
        catch (final SerializationException e)
        {
            // Both failure types show the same "txtUnexpectedError" dialog, and confirming
            // terminates the session; only the log text differs.
            log.error(
                    "unable to read/write request/response from terminal server [printJob="
                            + safeQPrintJob + "]", e
            );
            terminalScreenManager.getDialogManager().showErrorDialog(
                    new Text("txtUnexpectedError"),
                    getOnErrorLogoutActionListener()
            );
        }
        catch (final CommunicatorException e)
        {
            log.error(
                    "unexpected error at terminal server [printJob=" + safeQPrintJob + "]", e
            );
            terminalScreenManager.getDialogManager().showErrorDialog(
                    new Text("txtUnexpectedError"),
                    getOnErrorLogoutActionListener()
            );
        }
        return null;
    }

    private void updateBillingCodeLabel(final BillingCode billingCode)
    {
        // Updates the label only when the current screen is a main screen; on any other screen the
        // call does nothing.
        if (terminalScreenManager.getCurrentScreen() instanceof AbstractMainScreen)
        {
            final AbstractMainScreen mainScreen = (AbstractMainScreen) terminalScreenManager
                    .getCurrentScreen();
            mainScreen.updateInfoLabel(
                    billingCode,
                    true
            );
        }
    }

    /**
         * 
         * Will create listener to set scan parameter value.
         * 
         * @param parameter
         *            parameter whose value will be set when user will confirm the input
         * @param input
         *            input field where user may change the value
         * @return
         *         created listener
         */
    public ActionListener getScanParameterChangeListener(
            final ScanParameter parameter,
            final ScanParameterKeyboardItem input
    )
    {
        // Copies the field's full text into the parameter on every action, without checking it
        // here; any validation surfaces later, when the scan is initialised.
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                final String parameterValue = input.getInputFullText();
                log.debug(
                        "Setting parameter [" + parameter.getName() + "] value ["
                                + parameterValue
                                + "]"
                );
                parameter.setValue(parameterValue);
            }
        };
    }

    public ActionListener getScanParameterListOpenListener(final ScanParameter parameter)
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                // A select-list parameter opens the value list, and a folder-browser parameter
                // opens the folder browser. Any other type is only logged as an error, and no
                // screen changes.
                if (parameter.isSelectList())
                {
                    terminalScreenManager.showScanParameterValueSelectScreen(parameter);
                }
                else if (parameter.isFolderBrowser())
                {
                    // User selects folder for scan template.
                    terminalScreenManager.showFolderBrowserScreen(parameter);
                }
                else
                {
                    log.error(
                            "Scan parameter is of unknown type [" + parameter.getType() + "]"
                    );
                }
            }
        };
    }

    public ActionListener getScanParameterValueSelectListener(
            final ScanParameter parameter, final ScanParameterValueSelection selection
    )
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                // The parameter is set even when nothing is selected, in which case it receives
                // null; the log shows "null" for that case.
                final ScanListBrowserItem selectedItem = selection.getSelectedItem();
                log.debug(
                        "Setting parameter [" + parameter.getName() + "] value ["
                                + (selectedItem == null ? "null" : selectedItem.getName())
                                + "]"
                );
                parameter.setValue(selectedItem);

                // After the value is set, the WPS detail screen is shown with this parameter, so
                // it displays the new value.
                terminalScreenManager.showWpsScanDetailScreen(parameter);
            }
        };
    }

    /**
         * Returns action listener which opens the data folder.
         * 
         * Opens the folder and refresh browser content.
         * 
         * @param item
         *            Folder item represented by the button that user pressed.
         * @return
         *         Action listener that will open the folder.
         * */
    public ActionListener getFolderOpenListener(
            final ScanParameter scanParameter,
            final ScanListBrowserItem item,
            final ScanFolderBrowseHistory history
    )
    {
        // The item is recorded in the history before the browser is rebuilt for the item's value,
        // so the history already contains the folder being entered.
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                history.put(item);
                terminalScreenManager.initScanFolderBrowserScreen(
                        scanParameter,
                        item.getValue()
                );
            }
        };
    }

    /**
         * Returns action listener which returns to home folder.
         * 
         * Returns to root folder and refresh browser content.
         * 
         * @param scanParameter
         *            Parameter which browser will jump into home.
         * @param history
         *            History of folders which browser will clear.
         * 
         * @return
         *         Action listener for Home button.
         * */
    public ActionListener getFolderHomeButtonListener(
            final ScanParameter scanParameter, final ScanFolderBrowseHistory history
    )
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                // Cleaning the history and passing a null folder together return the browser to
                // its starting level.
                history.clean();
                terminalScreenManager.initScanFolderBrowserScreen(
                        scanParameter,
                        null
                );

            }
        };
    }

    /**
         * Returns action listener which selects the folder path for scan parameter.
         * 
         * Select the currently opened folder as parameter action value.
         * 
         * @param parameter
         *            parameter whose value will be set when user will confirm the input
         * @param browseHistory
         *            folder browser history. It contains currently opened folder
         * 
         * @return
         *         Action listener to select current folder as scan parameter action.
         * */
    public ActionListener getScanParameterFolderSelectListener(
            final ScanParameter parameter, final ScanFolderBrowseHistory browseHistory
    )
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                // The history's parent folder is taken as the folder to assign.
                ScanListBrowserItem selectedItem = browseHistory.getParentFolder();
                // At the root no folder is returned, so an item built from two empty strings is
                // used instead, and setValue never receives null on this path.
                if (selectedItem == null)
                {
                    selectedItem = new ScanListBrowserItem(
                            "",
                            ""
                    );
                }

                log.debug(
                        "Setting parameter [" + parameter.getName() + "] value ["
                                + selectedItem.getName()
                                + "]"
                );

                parameter.setValue(selectedItem);

                terminalScreenManager.showWpsScanDetailScreen(parameter);
            }
        };
    }

    /**
         * Returns action listener which opens screen containing detailed info for particular {@link ScanWorkflow}.
         * 
         * This action listener will open screen for scan template configuration and selected scan parameter (if was changed).
         * 
         * Does not have any param that is set by value/action, null value is correct.
         * 
         * @return
         *         Action listener to open particular scan template screen.
         * */
    public ActionListener getWpsScanDetailOpenListener(final ScanParameter scanParameter)
    {
        // Both one-argument overloads delegate to the two-argument form and leave the other
        // argument null.
        return getWpsScanDetailOpenListener(null, scanParameter);
    }

    /**
         * Returns action listener which opens screen containing detailed info for particular {@link ScanWorkflow}.
         * 
         * This action listener will open screen for scan template configuration. For currently selected template.
         * 
         * Does not have any param that is set by value/action.
         * 
         * @param scanWorkflow
         *            scan workflow for which will new screen initialize.
         * 
         * @return
         *         Action listener to open particular scan template screen.
         * */
    public ActionListener getWpsScanDetailOpenListener(final ScanWorkflow scanWorkflow)
    {
        return getWpsScanDetailOpenListener(scanWorkflow, null);
    }

    /**
         * Returns action listener which opens screen containing detailed info for particular {@link ScanWorkflow}.
         * 
         * This listener opens detailed scan template info screen for provided template, and updates scan parameter.
         * 
         * @param scanWorkflow
         *            scan workflow for which will new screen initialize.
         * @param scanParameter
         *            scan parameter whose value has been changed and whose value should be updated in new screen.
         * 
         * @return
         *         Action listener to open particular scan template screen.
         * */
    public ActionListener getWpsScanDetailOpenListener(
            final ScanWorkflow scanWorkflow, final ScanParameter scanParameter
    )
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                // The session is fetched even when no workflow is given, so this listener throws
                // whenever no session exists.
                final TerminalSession session = getTerminalSession();
                // When a workflow is given, a templates screen on top is disposed first so the
                // detail screen replaces it instead of stacking on it. The workflow is then
                // selected by id. With a null workflow, the detail screen shows the workflow
                // already selected.
                if (scanWorkflow != null)
                {
                    if (terminalScreenManager.getSubScreenManager().getCurrentScreen() instanceof WpsScanTemplatesScreen)
                    {
                        terminalScreenManager.getSubScreenManager().disposeCurrentScreen();
                    }
                    session.getScanning().selectWorkflow(scanWorkflow.getId());
                }

                terminalScreenManager.showWpsScanDetailScreen(scanParameter);
            }
        };
    }

    public ActionListener getWpsScanningStartListener(final ScanWorkflow scanWorkflow)
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent actionEvent)
            {
                log.debug("getWpsScanningStartListener() started");
                final TerminalSession session = getTerminalSession();
                // Selects the workflow before starting, because initializeAndStartScanning works
                // on whatever workflow the session's scan provider has selected.
                session.getScanning().selectWorkflow(scanWorkflow.getId());
                initializeAndStartScanning();
            }
        };
    }

    /**
     * Shared start path for the button listeners. The progress dialog is shown first. The payment
     * credit check follows, and when it fails, returns after userHasScanAllowed has shown its own
     * error dialog. Initialisation and start then run in one try.
     */
    private void initializeAndStartScanning()
    {
        terminalScreenManager.getDialogManager().showScanProgressDialog();
        log.debug("Scanning started");
        final TerminalSession session = getTerminalSession();
        final UserInfo user = session.getUser();

        if (!userHasScanAllowed(user))
        {
            Logger.writeMessage(
                    "User is not allowed to scan due to insufficient entitlement."
                    , "ScanningStartListener"
                    , Logger.DEBUG
            );
            return;
        }

        final ScanProvider scanner = session.getScanning();
        try
        {
            // Initialisation always comes before start here, with the session's selected billing
            // code; a failure in initScan skips startScan.
            scanner.initScan(session.getBillingCodes().getSelectedBillingCode());
            scanner.startScan();
        }
        catch (final InvalidParameterException e)
        {
            log.error("Invalid scan parameter detected");
            terminalScreenManager.getDialogManager().showWarningDialog(
                    e.getErrorMessage(),
                    getOnScanParameterInvalidActionListener()
            );
        }
        catch (final ScanningException e)
        {
            log.error("Error when starting scan", e);
            terminalScreenManager.getDialogManager().showErrorDialog(
                    new Text(e.getMessage()),
                    getScanTemplatesScreenOpenActionListener()
            );
        }
        catch (final ScanClientException e)
        {
            log.error("Error when starting scan", e);
            moduleRegistry.getServerProvider().onCommunicationFailed();
            terminalScreenManager.getDialogManager().showErrorDialog(
                    new Text("txtTerminalServerCommunicationProblem"), getOnErrorLogoutActionListener()
            );
        }
    }

    /**
     * Only users with the PAYMENT entitlement are checked; everyone else is allowed without a
     * server call. The check asks whether the user can afford one scan.
     */
    private boolean userHasScanAllowed(final UserInfo user)
    {
        boolean canScan = true;
        if (user.hasEntitlementType(EntitlementType.PAYMENT))
        {
            try
            {
                if (!(moduleRegistry.getAccounting().getAccountingService().userCanAffordScans(
                        user, 1
                )))
                {
                    // Lack of credit and communication failure both show an error that only closes
                    // the dialog, not one that logs out, and both report that scanning is not
                    // allowed.
                    terminalScreenManager.getDialogManager().showErrorDialog(
                            new Text("txtNoScanningCredit")
                            , getCloseDialogListener()
                    );
                    canScan = false;
                }
            }
            catch (CommunicatorException e)
            {
                terminalScreenManager.getDialogManager().showErrorDialog(
                        new Text("txtTerminalServerCommunicationProblem")
                        , getCloseDialogListener()
                );
                canScan = false;
            }
        }

        return canScan;
    }

    /**
     * Shared session lookup for the listeners. When no session exists, it logs and throws
     * IllegalStateException; no listener in this class catches that exception, so it leaves the
     * event handler.
     */
    private TerminalSession getTerminalSession()
    {
        final TerminalSession session = moduleRegistry.getSessionFacade().getCurrentSession();
        if (session == null)
        {
            log.error("A session is not available when firing action event");
            throw new IllegalStateException("Session is not available when calling Terminal Manager");
        }
        return session;
    }

}
