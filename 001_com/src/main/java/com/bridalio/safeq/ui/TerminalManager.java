/*
 * Drives the terminal's panel user interface by choosing, creating and filling the authentication,
 * main menu, progress, print, scan and billing-code screens when listeners and session logic call
 * it. Top-level screens go through one ScreenManager. Application views are shown as sub-screens
 * of the current main menu through a second manager, and dialogs are tracked over both layers.
 * Most application views follow a show-then-init order: a show method checks that the main menu is
 * current, builds the sub-screen, displays it and then calls an init method that loads data from
 * the current session. Each init method checks the sub-screen type itself, so
 * refreshCurrentApplication can call it again to reload the view that is visible.
 */
package com.bridalio.safeq.ui;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.billingcode.BillingCodeProvider;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.jobs.CurrentPageRecorder;
import com.bridalio.safeq.jobs.JobListProvider;
import com.bridalio.safeq.jobs.entity.JobFolder;
import com.bridalio.safeq.jobs.entity.PrintJobDetail;
import com.bridalio.safeq.scan.ScanParameter;
import com.bridalio.safeq.scan.ScanProvider;
import com.bridalio.safeq.scan.ScanWorkflowData;
import com.bridalio.safeq.session.SessionFacade;
import com.bridalio.safeq.session.TerminalSession;
import com.bridalio.safeq.terminal.AuthenticationMethod;
import com.bridalio.safeq.terminal.CurrentAuthenticationStep;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.ui.component.icon.IconFactory;
import com.bridalio.safeq.ui.dialog.AbstractDialog;
import com.bridalio.safeq.ui.dialog.DialogManager;
import com.bridalio.safeq.ui.dimension.Metric;
import com.bridalio.safeq.ui.element.TerminalElementCreatorFacade;
import com.bridalio.safeq.ui.event.AuthenticationEvent;
import com.bridalio.safeq.ui.framework.scan.ScanningOptionsCreator;
import com.bridalio.safeq.ui.screen.ScreenFactory;
import com.bridalio.safeq.ui.screen.ScreenManager;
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
import com.bridalio.safeq.ui.screen.abstractscreen.scan.ScanFolderBrowserScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.ScanParameterSelectionScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.WpsScanDetailScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.scan.WpsScanTemplatesScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.shared.AbstractMainScreen;
import com.bridalio.safeq.ui.screen.abstractscreen.shared.AbstractProgressScreen;
import com.bridalio.safeq.ui.screen.settings.AuthenticationScreenSettings;
import com.bridalio.safeq.ui.screen.settings.BillingScreenSettings;
import com.bridalio.safeq.ui.screen.settings.MainMenuScreenSettings;
import com.bridalio.safeq.ui.screen.settings.PrintJobInfoScreenSettings;
import com.bridalio.safeq.ui.screen.settings.PrintJobScreenSettings;
import com.bridalio.safeq.ui.screen.settings.ScanTemplatesScreenSettings;
import com.bridalio.safeq.util.AutoTask;
import com.bridalio.terminal.TerminalClientException;
import com.bridalio.terminal.authentication.AuthenticationStep;
import com.bridalio.terminal.billingcode.BillingCode;
import com.bridalio.terminal.billingcode.BillingCodeList;
import com.bridalio.terminal.scan.ScanClientException;
import com.bridalio.terminal.scan.ScanListBrowserItem;

import eu.bridalio.ModuleRegistry;
import eu.bridalio.intercom.ConfigData;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.Arrays;
import java.util.List;

import jp.co.ricoh.dsdk.panel.Frame;
import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * A class that implements logic and supports displaying screens.
 */
public class TerminalManager {

    /**
     * Sentinel compared with the id of the single selected incompatible job. An id equal to 0
     * means no such job was found, and the list is then filled without selecting a job.
     */
    private static long INCOMPATIBLE_JOB_NOT_FOUND = 0;

    private final Log log = LoggerFactory.getLogger(this);
    /**
     * Panel frame given by the caller; every top-level and authentication screen is created on it,
     * and the constructor sizes it once to the screen metric.
     */
    private final Window rootWindow;

    /**
     * Holds the sub-screens hosted inside the main menu, such as the print list and the scan and
     * billing views. It must exist before screenManager, which receives it in its constructor.
     */
    private final ScreenManager subScreenManager = new ScreenManager();
    /**
     * Holds top-level screens such as authentication, progress and the main menu; showMenuScreen
     * uses both managers together when it updates a main menu that is already shown.
     */
    private final ScreenManager screenManager = new ScreenManager(subScreenManager);

    private final DialogManager dialogManager;
    private final TerminalListenerFactory listenerFactory;
    private final ScreenProvider screenProvider;
    private final ModuleRegistry moduleRegistry;

    /**
     * Wiring order matters here. The listener factory needs this manager and the registry, and the
     * dialog manager needs the top-level manager and the listener factory, so these come first.
     * The root window is sized last.
     */
    public TerminalManager(Frame rootWindow, ModuleRegistry moduleRegistry) {
        this.moduleRegistry = moduleRegistry;
        this.rootWindow = rootWindow;

        listenerFactory = new TerminalListenerFactory(this, moduleRegistry);
        screenProvider = ScreenFactory.getScreenFactory();
        dialogManager = new DialogManager(screenManager, listenerFactory, moduleRegistry);

        // Registers the dialog manager with both layers, so it is reachable whichever manager is
        // showing a screen.
        dialogManager.registerToScreenManager(new ScreenManager[] {
                screenManager,
                subScreenManager
        });

        initializeRootWindow(rootWindow);
    }

    /**
     * Builds the screen settings from the event's step, the follow-up-authentication flag and the
     * configured rebranding, then lets getAuthenticationScreen pick the concrete screen. Like the
     * other synchronized show methods, it lets only one thread switch screens at a time.
     */
    public synchronized void showAuthenticationScreen(AuthenticationEvent authenticationEvent) {
        log.debug("Initializing authentication screen... ");
        AuthenticationStep authenticationStep = authenticationEvent.getAuthenticationStep();
        AuthenticationScreenSettings screenSettings = new AuthenticationScreenSettings(
                        authenticationEvent.isNextAuthentication(),
                        authenticationStep,
                        moduleRegistry.getConfiguration().getConfigData().getSystemRebranding());
        // The credentials carried by the step are wrapped in a new AuthCredentials object, and the
        // chosen screen receives that object.
        AuthCredentials credentials = new AuthCredentials(authenticationStep.getCredentials());
        AbstractTerminalScreen screen = this.getAuthenticationScreen(authenticationStep, credentials, screenSettings);

        log.debug("Displaying [" + screen + "]");
        // getAuthenticationScreen returns null for a step that matches no branch, and that value
        // is passed here unchanged.
        this.screenManager.showScreen(screen);
        log.debug("Screen has been displayed.");
    }

    /**
     * Chooses a screen from the method and the current step. For the two combined methods the step
     * is checked first against card registration, and the method selection screen is the fallback.
     * For any other method the step alone selects the card, PIN or username/password screen, and
     * any remaining step goes to the card registration lookup. Example: method CARD_OR_PIN with
     * step CARD_REGISTRATION_BOTH gives the select-card-assignment screen; method PIN with step
     * PIN gives the PIN screen.
     */
    private AbstractTerminalScreen getAuthenticationScreen(AuthenticationStep authenticationStep, AuthCredentials credentials,
                    AuthenticationScreenSettings screenSettings) {
        String currentAuthenticationStep = authenticationStep.getCurrentAuthenticationStep();
        String authenticationMethod = authenticationStep.getAuthenticationMethod();

        if (AuthenticationMethod.CARD_OR_PIN.name().equals(authenticationMethod)
                        || AuthenticationMethod.CARD_OR_USERNAME_PASSWORD.name().equals(authenticationMethod)) {

            // Card registration steps take precedence over the method selection screen.
            AbstractTerminalScreen screen = getCardRegistrationScreen(currentAuthenticationStep, credentials, screenSettings.getRebranding());
            if (screen != null) {
                return screen;
            }

            // authenticationMethod has just matched one of the two constant names, so valueOf
            // always finds a constant here.
            return screenProvider.getSelectAuthenticationMethodScreen(rootWindow, listenerFactory,
                            AuthenticationMethod.valueOf(authenticationMethod),
                            screenSettings, credentials);
        } else if (CurrentAuthenticationStep.CARD.equals(currentAuthenticationStep)) {
            return screenProvider.getCardAuthenticationScreen(rootWindow, listenerFactory, screenSettings,
                            credentials);
        } else if (CurrentAuthenticationStep.PIN.equals(currentAuthenticationStep)) {
            return screenProvider.getPinAuthenticationScreen(rootWindow, listenerFactory, screenSettings,
                            credentials);
        } else if (CurrentAuthenticationStep.USERNAME_PASSWORD.equals(currentAuthenticationStep)) {
            return screenProvider.getLoginPasswordAuthenticationScreen(rootWindow, listenerFactory,
                            screenSettings, credentials);
        } else {
            // A step that is neither card, PIN nor username/password may still be a registration
            // step. If it is not, this returns null.
            return getCardRegistrationScreen(currentAuthenticationStep, credentials, screenSettings.getRebranding());
        }
    }

    /**
     * Maps each of the three card registration steps to its screen. The two single-method
     * assignment screens are created with terminateOnCancel set to true. Any other step returns
     * null, which tells the caller that no registration screen applies.
     */
    private AbstractTerminalScreen getCardRegistrationScreen(String currentAuthenticationStep,
                    AuthCredentials credentials,
                    Rebranding rebranding) {

        if (CurrentAuthenticationStep.CARD_REGISTRATION_CAC.equals(currentAuthenticationStep)) {
            return screenProvider.getPukCardAssignmentScreen(rootWindow, listenerFactory, true, credentials,
                            rebranding);
        } else if (CurrentAuthenticationStep.CARD_REGISTRATION_USERNAME_PASSWORD.equals(currentAuthenticationStep)) {
            return screenProvider.getLoginPasswordCardAssignmentScreen(rootWindow, listenerFactory, true,
                            credentials, rebranding);
        } else if (CurrentAuthenticationStep.CARD_REGISTRATION_BOTH.equals(currentAuthenticationStep)) {
            return screenProvider.getSelectCardAssignmentScreen(rootWindow, listenerFactory, credentials, rebranding);
        }
        return null;
    }

    /**
     * Shows the PIN screen straight from the given settings and credentials, bypassing the
     * step-based choice made in getAuthenticationScreen.
     */
    public synchronized void showPinAuthenticationScreen(AuthenticationScreenSettings screenSettings,
                    AuthCredentials credentials) {
        AbstractTerminalScreen authenticationScreen = screenProvider.getPinAuthenticationScreen(rootWindow,
                        listenerFactory, screenSettings, credentials);
        this.screenManager.showScreen(authenticationScreen);
    }

    /**
     * Shows the username/password screen directly, with no step check.
     */
    public synchronized void showLoginPasswordAuthenticationScreen(AuthenticationScreenSettings screenSettings,
                    AuthCredentials credentials) {
        AbstractTerminalScreen authenticationScreen = screenProvider.getLoginPasswordAuthenticationScreen(rootWindow,
                        listenerFactory, screenSettings, credentials);
        this.screenManager.showScreen(authenticationScreen);
    }

    /**
     * terminateOnCancel is passed through as given. The step-based path in
     * getCardRegistrationScreen always passes true instead.
     */
    public synchronized void showPukCardAssignmentScreen(boolean terminateOnCancel,
                    AuthCredentials credentials, Rebranding rebranding) {
        AbstractTerminalScreen cardAssignmentScreen =
                        screenProvider.getPukCardAssignmentScreen(rootWindow, listenerFactory,
                        terminateOnCancel, credentials, rebranding);
        this.screenManager.showScreen(cardAssignmentScreen);
    }

    public synchronized void showLoginPasswordCardAssignmentScreen(boolean terminateOnCancel,
                    AuthCredentials credentials, Rebranding rebranding) {
        AbstractTerminalScreen cardAssignmentScreen =
                        screenProvider.getLoginPasswordCardAssignmentScreen(rootWindow, listenerFactory,
                                        terminateOnCancel, credentials, rebranding);
        this.screenManager.showScreen(cardAssignmentScreen);
    }

    /**
     * Shows the screen for choosing how to assign a card, built with the given credentials and
     * rebranding.
     */
    public synchronized void showSelectCardAssignmentMethodScreen(AuthCredentials credentials, Rebranding rebranding) {
        AbstractTerminalScreen cardAssignmentScreen =
                        screenProvider.getSelectCardAssignmentScreen(rootWindow, listenerFactory, credentials,
                                        rebranding);
        this.screenManager.showScreen(cardAssignmentScreen);
    }

    /**
     * A progress screen that is already current is updated in place with the new message, so a
     * series of progress messages does not build a new screen for each one. Otherwise a new
     * progress screen replaces the current top-level screen.
     */
    public synchronized void showProgressScreen(Text message) {
        if (screenManager.getCurrentScreen() instanceof AbstractProgressScreen) {
            final AbstractProgressScreen abstractProgressScreen = (AbstractProgressScreen)screenManager.getCurrentScreen();
            abstractProgressScreen.update(message);
        } else {
            AbstractTerminalScreen progressScreen = screenProvider.getProgressScreen(this.rootWindow, this.listenerFactory,
                            message);
            this.screenManager.showScreen(progressScreen);
        }
    }

    /**
     * Settings combine the user, the auto-logout task, the configured currency format and the
     * allFunctions flag.
     */
    public synchronized void showMenuScreen(UserInfo user, AutoTask autoLogout, boolean allFunctions) {
        ConfigData config = moduleRegistry.getConfiguration().getConfigData();
        MainMenuScreenSettings settings = new MainMenuScreenSettings(user, autoLogout,
                        config.getCurrencyFormat(), allFunctions);

        // If the main menu is already current, its open sub-screen is disposed and the menu is
        // updated with the new settings instead of being rebuilt. In every other case a new main
        // screen is created and shown.
        if (this.screenManager.getCurrentScreen() instanceof AbstractMainScreen) {
            subScreenManager.disposeCurrentScreen();
            AbstractMainScreen abstractMainScreenScreen = (AbstractMainScreen)this.screenManager.getCurrentScreen();
            abstractMainScreenScreen.updateSettings(settings);
        } else {
            AbstractMainScreen mainScreen = screenProvider.createMainScreen(this.rootWindow, this.listenerFactory,
                            settings);
            screenManager.showScreen(mainScreen);
        }
    }

    /**
     * Opens the first application the user may access, checked in the order print, scan, billing
     * codes. If the user may access none of them, nothing is shown. A missing session raises
     * IllegalStateException from getTerminalSession.
     */
    public synchronized void initApplications() {
        TerminalSession session = getTerminalSession();
        UserInfo user = session.getUser();

        if (user.canAccessPrintApplication()) {
            this.showPrintJobListScreen(true);
        } else if (user.canAccessScanApplication()) {
            this.showScanTemplatesScreen();
        } else if (user.canAccessBillingCodesApplication()) {
            this.showBillingCodesScreen();
        }
    }

    public synchronized void showPrintJobListScreen(boolean loadJobList) {
        // The sub-screen is created as a child of the current main menu, so without one this
        // returns silently.
        if (!(this.screenManager.getCurrentScreen() instanceof AbstractMainScreen)) {
            return;
        }

        TerminalSession session = getTerminalSession();
        // Opening the list restarts the auto-logout timer.
        session.getAutoLogout().startTimer();
        PrintJobScreenSettings printJobsScreenSettings = new PrintJobScreenSettings(session,
                        moduleRegistry.getConfiguration().getConfigData());
        AbstractPrintJobListScreen printJobListScreen = screenProvider.createPrintSubScreen(
                        screenManager.getCurrentScreen(), listenerFactory, printJobsScreenSettings);

        // Shown first so that initPrintJobListScreen finds a print list as the current sub-screen,
        // which its type check requires.
        subScreenManager.showScreen(printJobListScreen);

        initPrintJobListScreen(loadJobList);
    }

    /**
     * Resolves the job folder from the session's printing provider and the configured printing
     * layout, then delegates to the two-argument overload. Any IllegalStateException raised in
     * this block, including the one getTerminalSession throws when no session exists, is logged
     * and not rethrown.
     */
    public synchronized void initPrintJobListScreen(boolean loadJobList) {

        try {
            TerminalSession session = getTerminalSession();
            ConfigData config = moduleRegistry.getConfiguration().getConfigData();
            JobFolder printJobListType = session.getPrinting().getJobFolder(config.getPrintingApplicationLayout());
            initPrintJobListScreen(printJobListType, loadJobList);
        } catch (IllegalStateException e) {
            log.error("Error during getting session from registry.", e);
        }
    }

    /**
     * Fills all data from print job list.
     * @param printJobListType - job list type
     * @param refreshJoblist - whether the list should be reloaded from the server, <code>false</code> - keep the recorded page.
     */
    public synchronized void initPrintJobListScreen(JobFolder printJobListType, boolean refreshJoblist) {
        // Only a print list that is already the current sub-screen is filled. Otherwise this
        // returns before the session or the timer is touched.
        if (!(this.subScreenManager.getCurrentScreen() instanceof AbstractPrintJobListScreen)) {
            return;
        }


        TerminalSession session = getTerminalSession();
        JobListProvider jobListProvider = session.getPrinting();
        AutoTask autoLogout = session.getAutoLogout();
        autoLogout.startTimer();

        try {
            AbstractPrintJobListScreen printJobListSubScreen =
                            (AbstractPrintJobListScreen)subScreenManager.getCurrentScreen();
            // These two context values decide both where the list comes from and how the screen
            // positions itself.
            boolean singleIncompatibleJobSelected = jobListProvider.getContext().isSelectedSingleIncompatibleJob();
            long singleIncompatibleJobId = jobListProvider.getContext().getIdOfSingleSelectedJob();
            // The list is reloaded from the server when a refresh is requested or a single
            // incompatible job is selected. Otherwise the list the provider already holds is
            // reused, so no server call is made.
            List jobList = refreshJoblist || singleIncompatibleJobSelected ? jobListProvider.loadJobList(printJobListType)
                                                    : jobListProvider.getJobList();

            CurrentPageRecorder currentPageRecorder = jobListProvider.getCurrentPageRecorder();
            // Example traces: refresh false, no incompatible job and a recorded page 3 gives the
            // cached list opened at page 3. Refresh false with incompatible job 42 selected gives
            // a reloaded list with job 42 selected. An incompatible selection whose id is 0 gives
            // a reloaded list filled by plain initData. Refresh true ignores any recorded page.
            if (currentPageRecorder.isCurrentPageRecorded() && !refreshJoblist && !singleIncompatibleJobSelected) {
                int page = currentPageRecorder.getCurrentPage();
                log.debug("Paginating to page: [" + page + "]. Jobs taken from context, no jobs reload.");
                printJobListSubScreen.initDataAndSelectPage(jobList, printJobListType, page);
            } else if (singleIncompatibleJobSelected
                            && singleIncompatibleJobId != INCOMPATIBLE_JOB_NOT_FOUND) {
                log.debug("Paginating and selecting job with ID: [" + singleIncompatibleJobId + "]. "
                                                        + "Jobs reloaded from server.");
                printJobListSubScreen.initDataAndSelectJobId(jobList, printJobListType, singleIncompatibleJobId);
            } else {
                printJobListSubScreen.initData(jobList, printJobListType);
            }
            // The recorded page is cleared after every successful fill, so it is used at most
            // once. If loading throws, this line is skipped and the page stays recorded.
            currentPageRecorder.reset();
        } catch (CommunicatorException e) {
            log.error("Communication error when showing print job list: ", e);
            moduleRegistry.getServerProvider().onCommunicationFailed();
            dialogManager.showErrorDialog(new Text("txtTerminalServerCommunicationProblem"),
                            listenerFactory.getOnErrorLogoutActionListener());
        }
    }

    /**
     * Builds the info settings from the job detail, the session and the whole configuration. It
     * then shows the screen and calls the screen's own init, instead of going through a separate
     * init method of this manager. Unlike the print list, this does not restart the auto-logout
     * timer.
     */
    public synchronized void showPrintJobInfoScreen(PrintJobDetail printJobDetail) {
        if (!(this.screenManager.getCurrentScreen() instanceof AbstractMainScreen)) {
            return;
        }

        TerminalSession session = getTerminalSession();
        PrintJobInfoScreenSettings printJobDetailScreenSettings = new PrintJobInfoScreenSettings(printJobDetail,
                        session, moduleRegistry.getConfiguration());
        AbstractPrintJobInfoScreen printJobInfoScreen = screenProvider.createPrintJobInfoScreen(
                        screenManager.getCurrentScreen(), listenerFactory, printJobDetailScreenSettings);
        subScreenManager.showScreen(printJobInfoScreen);
        printJobInfoScreen.init();
    }

    /**
     * Restarts the auto-logout timer and shows the finishing options for the given job. There is
     * no separate data-loading step.
     */
    public synchronized void showFinishingOptionScreen(PrintJobDetail printJobDetail) {
        if (!(this.screenManager.getCurrentScreen() instanceof AbstractMainScreen)) {
            return;
        }
        TerminalSession session = getTerminalSession();
        session.getAutoLogout().startTimer();

        AbstractFinishingOptionScreen finishingOptinonScreen = screenProvider.createFinishingOptionScreen(
                        screenManager.getCurrentScreen(), listenerFactory, printJobDetail);
        subScreenManager.showScreen(finishingOptinonScreen);
    }

    /**
     * With WPS enabled in the configuration, the WPS templates screen is built directly from the
     * main screen and the listener factory. Otherwise the provider builds the templates screen
     * from the settings. Either way initScanTemplatesScreen fills it afterwards.
     */
    public synchronized void showScanTemplatesScreen() {
        if (!(this.screenManager.getCurrentScreen() instanceof AbstractMainScreen)) {
            return;
        }
        TerminalSession session = getTerminalSession();
        session.getAutoLogout().startTimer();

        ScanProvider scanProvider = session.getScanning();
        AutoTask autoLogoutTask = session.getAutoLogout();
        ScanTemplatesScreenSettings settings = new ScanTemplatesScreenSettings(scanProvider, autoLogoutTask);
        AbstractTerminalScreen scanTemplatesScreen;

        ConfigData configuration = moduleRegistry.getConfiguration().getConfigData();

        if (configuration.isWpsEnabled()) {
            scanTemplatesScreen = new WpsScanTemplatesScreen(screenManager.getCurrentScreen(),
                            listenerFactory);
        } else {
            scanTemplatesScreen = screenProvider.createScanTemplatesSubScreen(screenManager.getCurrentScreen(),
                            listenerFactory, settings);
        }

        subScreenManager.showScreen(scanTemplatesScreen);

        initScanTemplatesScreen();
    }

    /**
     * There is no type check before loading. The workflows are requested from the scan provider
     * first, and only then passed to whichever of the two templates screen types is current. If
     * neither is current, the data is fetched but no screen receives it.
     */
    public synchronized void initScanTemplatesScreen() {
        TerminalSession session = getTerminalSession();
        session.getAutoLogout().startTimer();

        ScanProvider scanProvider = session.getScanning();
        try {
            List scanWorkflows = scanProvider.getWorkflows();
            if (subScreenManager.getCurrentScreen() instanceof AbstractScanTemplatesScreen) {
                AbstractScanTemplatesScreen scanTemplatesScreen = (AbstractScanTemplatesScreen) subScreenManager
                                .getCurrentScreen();
                scanTemplatesScreen.initData(scanWorkflows, scanProvider.getSelectedWorkflow());
            } else if (subScreenManager.getCurrentScreen() instanceof WpsScanTemplatesScreen) {
                WpsScanTemplatesScreen scanTemplatesScreen = (WpsScanTemplatesScreen) subScreenManager
                                .getCurrentScreen();
                scanTemplatesScreen.initData(scanWorkflows, scanProvider.getSelectedWorkflow());
            }
        } catch (ScanClientException e) {
            log.error("Error downloading scanning templates: ", e);
            moduleRegistry.getServerProvider().onCommunicationFailed();
            dialogManager.showErrorDialog(new Text("txtLoadingScanError"),
                            listenerFactory.getOnErrorLogoutActionListener());
        }

    }

    /**
     * Same main-menu check as the other show methods, but this one also logs the screen that was
     * found.
     */
    public synchronized void showScanOptionsScreen() {
        if (!(this.screenManager.getCurrentScreen() instanceof AbstractMainScreen)) {
            log.error("Current screen " + screenManager.getCurrentScreen() + " is not main menu screen...");
            return;
        }

        AbstractScanOptionsScreen scanOptionsScreen = screenProvider.createScanOptionsScreen(
                        screenManager.getCurrentScreen(), listenerFactory);
        subScreenManager.showScreen(scanOptionsScreen);

        this.initScanOptionsScreen();
    }

    /**
     * Builds the option set from the current workflow data with ScanningOptionsCreator, then fills
     * the options screen that is current.
     */
    public synchronized void initScanOptionsScreen() {
        if (!(this.subScreenManager.getCurrentScreen() instanceof AbstractScanOptionsScreen)) {
            return;
        }

        TerminalSession session = getTerminalSession();
        session.getAutoLogout().startTimer();

        try {
            ScanWorkflowData scanWorkflowData = session.getScanning().getScanWorkflowData();
            moduleRegistry.getConfiguration().getConfigData();
            ScanningOptionsCreator optionsCreator = new ScanningOptionsCreator(scanWorkflowData);
            List options = optionsCreator.createScanningOptionSet();
            AbstractScanOptionsScreen scanOptionsScreen = (AbstractScanOptionsScreen)this.subScreenManager
                            .getCurrentScreen();
            scanOptionsScreen.initData(options);

        } catch (ScanClientException e) {
            log.error("Error when opening scanning parameters screen", e);
            moduleRegistry.getServerProvider().onCommunicationFailed();
            dialogManager.showErrorDialog(new Text("txtLoadingScanError"),
                            listenerFactory.getOnErrorLogoutActionListener());
        }
    }

    /**
     * scanParameter is passed on to the parameters screen's initData, so the screen is filled with
     * that parameter given.
     */
    public synchronized void showScanParametersScreen(ScanParameter scanParameter) {
        if (!(screenManager.getCurrentScreen() instanceof AbstractMainScreen)) {
            return;
        }

        TerminalSession session = getTerminalSession();
        session.getAutoLogout().startTimer();

        AbstractScanParametersScreen scanParametersScreen = screenProvider.createScanParametersScreen(
                        screenManager.getCurrentScreen(), listenerFactory);
        subScreenManager.showScreen(scanParametersScreen);

        this.initScanParametersScreen(scanParameter);
    }

    /**
     * Refresh variant that refills the parameters screen with a null parameter;
     * refreshCurrentApplication uses it.
     */
    public synchronized void initScanParametersScreen() {
        this.initScanParametersScreen(null);
    }

    public synchronized void initScanParametersScreen(ScanParameter scanParameter) {
        if (!(this.subScreenManager.getCurrentScreen() instanceof AbstractScanParametersScreen)) {
            return;
        }

        TerminalSession session = getTerminalSession();
        session.getAutoLogout().startTimer();

        try {
            // User parameters come from the current workflow data. The scan parameter is passed as
            // it is, null included.
            List userParameters = session.getScanning().getScanWorkflowData().getUserParameters();
            AbstractScanParametersScreen scanParametersScreen = (AbstractScanParametersScreen)
                            this.subScreenManager.getCurrentScreen();
            scanParametersScreen.initData(userParameters, scanParameter);
        } catch (ScanClientException e) {
            log.error("Error when opening scanning parameters screen", e);
            dialogManager.showErrorDialog(new Text("txtLoadingScanError"),
                            listenerFactory.getOnErrorLogoutActionListener());
        }
    }

    /**
     * Builds the folder browser for the given parameter, shows it and then lists its values with a
     * null path for the first listing.
     */
    public void showFolderBrowserScreen(ScanParameter scanParameter) {
        if (!(screenManager.getCurrentScreen() instanceof AbstractMainScreen)) {
            return;
        }

        TerminalSession session = getTerminalSession();
        session.getAutoLogout().startTimer();

        ScanFolderBrowserScreen scanParameterSelectionScreen
                = new ScanFolderBrowserScreen(screenManager.getCurrentScreen(),
                                listenerFactory, scanParameter);
        subScreenManager.showScreen(scanParameterSelectionScreen);

        this.initScanFolderBrowserScreen(scanParameter, null);
    }

    /**
     * Lists the parameter's values under the given path through the current session's scan
     * provider and fills the browser. Scan client failures and any other exception both end in an
     * error dialog with the logout listener, each with its own message.
     */
    public void initScanFolderBrowserScreen(ScanParameter scanParameter, String path) {

        if (!(subScreenManager.getCurrentScreen() instanceof ScanFolderBrowserScreen)) {
            return;
        }

        try {
            ScanFolderBrowserScreen screen
                    = (ScanFolderBrowserScreen)this.subScreenManager.getCurrentScreen();
            ScanProvider scanProvider = moduleRegistry.getSessionFacade().getCurrentSession().getScanning();

            log.debug("Opening folder with path [" + path + "]");
            ScanListBrowserItem[] values = scanProvider.listScanParameterValues(scanParameter, path);
            screen.initData(values, null);
        } catch (ScanClientException e) {
            log.error("Unable to download scan parameter values", e);
            dialogManager.showErrorDialog(new Text("txtLoadingScanError"),
                            listenerFactory.getOnErrorLogoutActionListener());
        } catch (Exception e) {
            log.error("An unknown error occurred when downloading scan parameter values", e);
            dialogManager.showErrorDialog(new Text("txtUnexpectedError"),
                            listenerFactory.getOnErrorLogoutActionListener());
        }


    }

    /**
     * Shows a flat value picker for the parameter and then fills it from the scan provider.
     */
    public void showScanParameterValueSelectScreen(ScanParameter scanParameter) {
        if (!(screenManager.getCurrentScreen() instanceof AbstractMainScreen)) {
            return;
        }

        TerminalSession session = getTerminalSession();
        session.getAutoLogout().startTimer();

        ScanParameterSelectionScreen scanParameterSelectionScreen
                = new ScanParameterSelectionScreen(screenManager.getCurrentScreen(),
                                listenerFactory, scanParameter);
        subScreenManager.showScreen(scanParameterSelectionScreen);

        this.initScanParameterValueSelectScreen(scanParameter);
    }

    /**
     * Same flow as the folder browser but without a path. A scan client failure here also notifies
     * the server provider before the dialog is shown.
     */
    public void initScanParameterValueSelectScreen(ScanParameter scanParameter) {
        if (!(subScreenManager.getCurrentScreen() instanceof ScanParameterSelectionScreen)) {
            return;
        }

        try {
            ScanParameterSelectionScreen screen
                    = (ScanParameterSelectionScreen)this.subScreenManager.getCurrentScreen();
            ScanProvider scanProvider = moduleRegistry.getSessionFacade().getCurrentSession().getScanning();

            ScanListBrowserItem[] values = scanProvider.listScanParameterValues(scanParameter);
            screen.initData(values);
        } catch (ScanClientException e) {
            log.error("Unable to download scan parameter values", e);
            moduleRegistry.getServerProvider().onCommunicationFailed();
            dialogManager.showErrorDialog(new Text("txtLoadingScanError"),
                            listenerFactory.getOnErrorLogoutActionListener());
        } catch (Exception e) {
            log.error("An unknown error occurred when downloading scan parameter values", e);
            dialogManager.showErrorDialog(new Text("txtUnexpectedError"),
                            listenerFactory.getOnErrorLogoutActionListener());
        }
    }



    /**
     * Workflow data is fetched before the screen is built, so if that fetch throws, the detail
     * screen is neither created nor shown and only the error dialog appears.
     */
    public void showWpsScanDetailScreen(ScanParameter scanParameter) {
        if (!(screenManager.getCurrentScreen() instanceof AbstractMainScreen)) {
            return;
        }

        TerminalSession session = getTerminalSession();
        session.getAutoLogout().startTimer();
        try {
            final ScanWorkflowData scanWorkflowData = session.getScanning().getScanWorkflowData();
            final WpsScanDetailScreen wpsScanDetailScreen = new WpsScanDetailScreen(screenManager.getCurrentScreen(), listenerFactory, scanWorkflowData);
            subScreenManager.showScreen(wpsScanDetailScreen);
            this.initWpsScanDetailScreen(scanParameter);
        } catch (ScanClientException e) {
            log.error("Unable to download scan parameter values", e);
            moduleRegistry.getServerProvider().onCommunicationFailed();
            dialogManager.showErrorDialog(new Text("txtLoadingScanError"),
                            listenerFactory.getOnErrorLogoutActionListener());
        }
    }

    /**
     * Fills the current WPS detail screen with the parameter; refreshCurrentApplication passes
     * null.
     */
    public void initWpsScanDetailScreen(ScanParameter scanParameter) {
        if (!(subScreenManager.getCurrentScreen() instanceof WpsScanDetailScreen)) {
            return;
        }

        WpsScanDetailScreen screen = (WpsScanDetailScreen) subScreenManager.getCurrentScreen();
        screen.initData(scanParameter);
    }

    public synchronized void showBillingCodesScreen() {
        if (!(this.screenManager.getCurrentScreen() instanceof AbstractMainScreen)) {
            return;
        }

        TerminalSession session = getTerminalSession();
        session.getAutoLogout().startTimer();

        // Without a billing code provider the session is terminated instead of showing anything.
        BillingCodeProvider billingCodeProvider = session.getBillingCodes();
        if (billingCodeProvider == null) {
            log.error("A billing code provider not available when showing print billing codes sub screen screen, logging out...");
            moduleRegistry.getSessionFacade().terminateSession();
            return;
        }

        BillingScreenSettings billingScreenSettings = new BillingScreenSettings(session.getUser(), session.getAutoLogout());

        // A billing screen that is already the current sub-screen is kept and only refilled.
        // Otherwise a new one is created and shown first.
        if (!(subScreenManager.getCurrentScreen() instanceof AbstractBillingCodesScreen)) {
            AbstractBillingCodesScreen billingCodesScreen = screenProvider.createBillingCodesScreen(
                    this.screenManager.getCurrentScreen(), listenerFactory, billingScreenSettings);
            subScreenManager.showScreen(billingCodesScreen);
        }

        this.initBillingCodesSubScreen();
    }
    
    /**
     * Loads the billing codes and fills the billing codes screen; a communication failure is reported to the server provider.
     */
    public synchronized void initBillingCodesSubScreen() {
        // Same type check as the other init methods: no billing screen as the current sub-screen
        // means nothing is loaded.
        if (!(subScreenManager.getCurrentScreen() instanceof AbstractBillingCodesScreen)) {
            return;
        }

        SessionFacade sessionFacade = moduleRegistry.getSessionFacade();
        BillingCodeProvider billingCodeProvider = sessionFacade.getCurrentSession().getBillingCodes();
        log.debug("Billing codes factory is " + billingCodeProvider);
        try {
            // Requests the list for parent id -1, the level the error log below calls the root
            // level.
            BillingCodeList parentBillingCode = billingCodeProvider.getBillingCodes(new Long(-1));
            BillingCode currentBillingCode = parentBillingCode.getSelectedBillingCode();
            AbstractBillingCodesScreen billingCodesScreen = (AbstractBillingCodesScreen)this.subScreenManager.getCurrentScreen();
            // The third argument is true only when the session is initialized and a code is
            // already selected. Example: an initialized session with no selected code gives false.
            billingCodesScreen.initData(Arrays.asList(parentBillingCode.getBillingCodes()), currentBillingCode,
                        sessionFacade.isSessionInitialized() && currentBillingCode != null);
        } catch (TerminalClientException e) {
            moduleRegistry.getServerProvider().onCommunicationFailed();
            log.error("Communication error when entering root level of billing code ", e);
        }
    }

    /**
     * Reloads the application whose screen is the current sub-screen, choosing the init method by
     * the screen's type. The print list is reloaded from the server. The parameter and WPS detail
     * screens are refilled with no specific parameter. A sub-screen that matches none of these
     * types is left unchanged.
     */
    public synchronized void refreshCurrentApplication() {
        AbstractTerminalScreen screen = getCurrentSubScreen();

        log.warn("Refreshing current application. The current screen is " + screen);
        if (screen instanceof AbstractPrintJobListScreen) {
            initPrintJobListScreen(true);
        } else if (screen instanceof AbstractScanTemplatesScreen) {
            initScanTemplatesScreen();
        } else if (screen instanceof WpsScanTemplatesScreen) {
            initScanTemplatesScreen();
        } else if (screen instanceof AbstractBillingCodesScreen) {
            initBillingCodesSubScreen();
        } else if (screen instanceof AbstractScanOptionsScreen) {
            initScanOptionsScreen();
        } else if (screen instanceof AbstractScanParametersScreen) {
            initScanParametersScreen();
        } else if (screen instanceof WpsScanDetailScreen) {
            initWpsScanDetailScreen(null);
        }
    }

    public AbstractDialog getCurrentDialog() {
        return this.dialogManager.getCurrentDialog();
    }

    public TerminalListenerFactory getListenerFactory() {
        return this.listenerFactory;
    }

    public AbstractTerminalScreen getCurrentScreen() {
        return screenManager.getCurrentScreen();
    }

    public ScreenManager getScreenManager() {
        return screenManager;
    }

    public ScreenManager getSubScreenManager() {
        return subScreenManager;
    }

    public AbstractTerminalScreen getCurrentSubScreen() {
        return subScreenManager.getCurrentScreen();
    }

    public DialogManager getDialogManager() {
        return this.dialogManager;
    }

    /**
     * Sizes the frame to the screen metric given by the dimension provider, so top-level screens
     * built on it share those dimensions.
     */
    private void initializeRootWindow(Frame rootWindow) {
        Metric screenDimension = TerminalElementCreatorFacade.getDimensionProvider().getScreenMetric();
        rootWindow.setSize(screenDimension.getWidth(), screenDimension.getHeight());
    }

    /**
     * Initializes the icon factory.
     */
    public void initialize() {
        IconFactory.initialize();
    }

    /**
     * Releases the icon factory and disposes the current screen.
     */
    public void release() {
        IconFactory.release();
        // Only the top-level manager's current screen is disposed here.
        screenManager.disposeCurrentScreen();
    }

    /**
     * Shared session lookup for most methods here. It throws IllegalStateException instead of
     * returning null, so callers never continue with a null session. Among the callers here, only
     * initPrintJobListScreen(boolean) catches that exception.
     */
    private TerminalSession getTerminalSession() {
        TerminalSession session = this.moduleRegistry.getSessionFacade().getCurrentSession();
        if (session == null) {
            log.error("A session is not available when firing action event");
            throw new IllegalStateException("Session is not available when calling Terminal Manager");
        }
        return session;
    }

}
