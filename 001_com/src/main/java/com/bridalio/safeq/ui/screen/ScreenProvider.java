package com.bridalio.safeq.ui.screen;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.jobs.entity.PrintJobDetail;
import com.bridalio.safeq.terminal.AuthenticationMethod;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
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

import jp.co.ricoh.dsdk.panel.Text;
import jp.co.ricoh.dsdk.panel.Window;

/**
 * Provides methods and Screens. {@link AbstractTerminalScreen}
 */
public interface ScreenProvider {
    /*authentication screens*/

    /**
     * Creates Pin Screen.
     *
     * @param owner                       Main container
     * @param listeners                   Listeners group
     * @param authenticationScreenSetting Definition of Settings for authentication screen.
     * @param authenticationRequestData   Authentication credentials
     * @return
     */
    AbstractTerminalScreen getPinAuthenticationScreen(Window owner, TerminalListenerFactory listeners,
                                                      AuthenticationScreenSettings authenticationScreenSetting, AuthCredentials authenticationRequestData);


    /**
     * Creates login and password screen which contains 2 textboxes and keyboard (one box is masked).
     *
     * @param owner                       Window in that new screen should be added
     * @param listeners
     * @param authenticationScreenSetting Settings for personalization of screen.
     * @param authenticationRequestData
     * @return
     */
    AbstractTerminalScreen getLoginPasswordAuthenticationScreen(Window owner, TerminalListenerFactory listeners,
                                                                AuthenticationScreenSettings authenticationScreenSetting, AuthCredentials authenticationRequestData);

    /**
     * Creates card authentication screen.
     *
     * @param owner                       Main window
     * @param listeners                   Listener factory
     * @param authenticationScreenSetting Settings of authentication screen
     * @param authenticationRequestData   Beholds data about authentication.
     * @return
     */
    AbstractTerminalScreen getCardAuthenticationScreen(Window owner, TerminalListenerFactory listeners,
                                                       AuthenticationScreenSettings authenticationScreenSetting, AuthCredentials authenticationRequestData);


    /**
     * Creates a screen with all possible authentication methods. From here authentication method could be selected.
     */
    AbstractTerminalScreen getSelectAuthenticationMethodScreen(Window owner, TerminalListenerFactory listeners,
                                                               AuthenticationMethod authenticationMethod, AuthenticationScreenSettings authenticationScreenSetting, AuthCredentials authCredentials);


	/*CardAssignment Screen*/

    /**
     * Creates screen which appears when user insert puk card in scanner
     */
    AbstractTerminalScreen getPukCardAssignmentScreen(Window owner, TerminalListenerFactory listeners, boolean terminateOnCancel, AuthCredentials cardAssignmentData, Rebranding r);


    /**
     * loginAndPassword card assignment screen
     *
     * @param owner             main frame
     * @param listeners         specific event listeners
     * @param cardAssignmentData data including inserted card
     * @return
     */
    AbstractTerminalScreen getLoginPasswordCardAssignmentScreen(Window owner, TerminalListenerFactory listeners, boolean terminateOnCancel, AuthCredentials cardAssignmentData, Rebranding r);


    /**
     * Menu with card assignment options and option to cancel it.
     *
     * @param owner             Main window
     * @param listeners         Buss of all listeners.
     * @param cardAssignmentData
     * @param rebranding
     * @return
     */
    AbstractTerminalScreen getSelectCardAssignmentScreen(Window owner, TerminalListenerFactory listeners, AuthCredentials cardAssignmentData, Rebranding rebranding);


    /*Other screens*/

    /**
     * Progress screen displayed during longer tasks.
     *
     * @param owner    Parent window
     * @param listener Controller
     * @param message  Message (progressPhase) displayed in the center (recommended to localize)
     * @return
     */
    AbstractTerminalScreen getProgressScreen(Window owner, TerminalListenerFactory listener, Text message);


    /**
     * Get main screen.
     *
     * @param owner    Main window to which main screen should be added.
     * @param listener Controller.
     * @param settings Set of settings which contains information about optional buttons which should be placed on main screen.
     * @return AbstractMainScreen with all necessary elements and event listeners.
     */
    AbstractMainScreen createMainScreen(Window owner, TerminalListenerFactory listener, MainMenuScreenSettings settings);


    /**
     * Get list of print jobs
     *
     * @param owner    Main window.
     * @param listener Controller.
     * @param settings Information about object which needs to be filled -> {@link PrintJobScreenSettings}
     * @return
     */
    AbstractPrintJobListScreen createPrintSubScreen(Window owner, TerminalListenerFactory listener, PrintJobScreenSettings settings);

    /**
     * Get list of scan templates
     *
     * @param owner    Main window.
     * @param listener Controller.
     * @param settings Information about object which needs to be filled in the screen.
     * @return
     */
    AbstractScanTemplatesScreen createScanTemplatesSubScreen(Window owner, TerminalListenerFactory listener, ScanTemplatesScreenSettings settings);

    /**
     * Unlike most factories here, this takes no settings object, only the owner and the listener
     * factory.
     */
    AbstractScanOptionsScreen createScanOptionsScreen(Window owner, TerminalListenerFactory listener);

    /**
     * This takes only the owner and the listener factory; no settings object is passed.
     */
    AbstractScanParametersScreen createScanParametersScreen(Window owner, TerminalListenerFactory listener);

    /**
     * Get list of {@link com.bridalio.safeq.jobs.entity.BillingCode}
     *
     * @param owner    Main window.
     * @param listener Controller
     * @param settings
     * @return
     */
    AbstractBillingCodesScreen createBillingCodesScreen(Window owner, TerminalListenerFactory listener, BillingScreenSettings settings);


    /**
     * Get printJob info, information about selected {@link com.bridalio.safeq.jobs.entity.PrintJob}
     *
     * @param owner    Main window.
     * @param listener Controller
     * @param settings Information needs to contain selected printJob in order to fill the screen.
     * @return
     */
    AbstractPrintJobInfoScreen createPrintJobInfoScreen(Window owner, TerminalListenerFactory listener, PrintJobInfoScreenSettings settings);


    /**
     * Finishing options screen which allow to select duplex printing mod (long side, short side, single side).
     *
     * @param owner    Main window.
     * @param listener Controller.
     * @param printJobDetail Detail of the print job whose finishing options are shown.
     * @return
     */
    AbstractFinishingOptionScreen createFinishingOptionScreen (Window owner, TerminalListenerFactory listener, PrintJobDetail printJobDetail);

}
