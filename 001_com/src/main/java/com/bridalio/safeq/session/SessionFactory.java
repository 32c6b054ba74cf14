/*
 * Builds the objects that a terminal session is made of. createTerminalSession turns a logged-in
 * user into a UserInfo with a numeric id, checks payment credit when configured, and wires scan,
 * job list and billing code providers plus an auto-logout timer into a TerminalSession.
 * createSessionServices later picks the per-session services from configuration and user rights,
 * ending with a MonitoringService. Payment problems surface as an AuthenticationException whose
 * message is a text key.
 */
package com.bridalio.safeq.session;

import com.bridalio.safeq.accounting.AccountingFacade;
import com.bridalio.safeq.authentication.entity.UserInfo;
import com.bridalio.safeq.billingcode.BillingCodeProvider;
import com.bridalio.safeq.communication.CommunicatorFactory;
import com.bridalio.safeq.communication.exception.CommunicatorException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.copy.accounting.CopyAccountingService;
import com.bridalio.safeq.copy.accounting.DefaultCopyAccountingService;
import com.bridalio.safeq.jobs.JobListProvider;
import com.bridalio.safeq.scan.ScanProvider;
import com.bridalio.safeq.service.DefaultServiceRegistry;
import com.bridalio.safeq.session.service.AutoLogoutService;
import com.bridalio.safeq.session.service.ClusterConfigurationService;
import com.bridalio.safeq.session.service.CopyService;
import com.bridalio.safeq.session.service.DeviceStatusService;
import com.bridalio.safeq.session.service.LockHardwareKeysService;
import com.bridalio.safeq.session.service.MonitoringService;
import com.bridalio.safeq.session.service.PrintSessionService;
import com.bridalio.safeq.session.service.SessionService;
import com.bridalio.safeq.session.service.SingleSignOnService;
import com.bridalio.safeq.session.service.TerminalServerLogoutService;
import com.bridalio.safeq.util.AutoTask;
import com.bridalio.terminal.authentication.AuthenticationException;
import com.bridalio.terminal.embedded.LoggedUser;

import eu.bridalio.ModuleEventDispatcher;
import eu.bridalio.activity.DeviceActivityProvider;
import eu.bridalio.config.ConfigFacade;
import eu.bridalio.intercom.ConfigData;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

class SessionFactory {
  private static final Log log = LoggerFactory.getLogger("SessionFactory");

  private final ConfigFacade configFacade;
  private final AccountingFacade accountingFacade;
  private final CommunicatorFactory communicatorFactory;
  private final DeviceActivityProvider deviceActivityProvider;
  private final ModuleEventDispatcher dispatcher;

  SessionFactory(ConfigFacade configFacade, AccountingFacade accountingFacade, DeviceActivityProvider deviceActivityProvider, ModuleEventDispatcher dispatch, CommunicatorFactory communicatorFactory) {
    this.deviceActivityProvider = deviceActivityProvider;
    dispatcher = dispatch;
    this.configFacade = configFacade;
    this.accountingFacade = accountingFacade;
    this.communicatorFactory = communicatorFactory;
  }

  public TerminalSession createTerminalSession(LoggedUser loggedUser) throws AuthenticationException {
    UserInfo user = prepareUserInfo(loggedUser);
    // Built before the providers because ScanProvider receives the same timer that the session
    // holds.
    AutoTask autoLogout = prepareAutoLogout(loggedUser);

    log.debug("Creating session service providers...");
    ScanProvider scanning = new ScanProvider(user, autoLogout, communicatorFactory, configFacade, accountingFacade.getAccountingService(), dispatcher);
    JobListProvider printing = new JobListProvider(configFacade, communicatorFactory, user.getLogin());
    BillingCodeProvider billing = new BillingCodeProvider(communicatorFactory, user);

    log.debug("Creating terminal session...");
    return new TerminalSession(user, autoLogout, scanning, printing, billing);
  }

  public SessionService createTerminalServerLogoutService() {
    return new TerminalServerLogoutService(configFacade.getConfigData().getServerTerminalId(), communicatorFactory.getAuthenticationClient());
  }

  private MonitoringService createMonitoringService(TerminalSession session) {
    return new MonitoringService(session.getUser(), configFacade.getConfigData(), deviceActivityProvider);
  }

  /**
   * Example: on a non-emulator device with accounting on, sleep-in-session off, no enterprise mode
   * and device status checks off, a user who can copy gets AutoLogoutService, PrintSessionService,
   * SingleSignOnService, CopyService, LockHardwareKeysService and MonitoringService, six services
   * in that order.
   */
  public List createSessionServices(TerminalSession session) {
    List sessions = new ArrayList();
    sessions.add(new AutoLogoutService(session.getUser(), session.getAutoLogout(), deviceActivityProvider));
    sessions.add(new PrintSessionService());

    ConfigData configuration = configFacade.getConfigData();
    // On an emulator the single sign-on, copy and hardware-key services are all left out.
    if (!configuration.isEmulator()) {
      sessions.add(new SingleSignOnService(session.getUser()));

      // CopyService is added only when copies can be charged, which requires both copy rights and
      // accounting to be enabled.
      if (session.getUser().canCopy() && configuration.isAccountingEnabled()) {
        CopyAccountingService copyAccountingService = new DefaultCopyAccountingService(accountingFacade.getAccountingService());
        CopyService copyService = new CopyService(session.getUser(), copyAccountingService, deviceActivityProvider);

        sessions.add(copyService);
      }

      // Hardware keys are locked for the session only when the device may not sleep during it.
      if (!configuration.isSleepInSessionEnabled()) {
        sessions.add(new LockHardwareKeysService());
      }
    }

    if (configuration.isEnterprise()) {
      sessions.add(new ClusterConfigurationService(configFacade));
    }

    if (shouldCheckDeviceStatus(session, configuration)) {
      sessions.add(new DeviceStatusService(configuration.getServerTerminalId(), communicatorFactory.getDeviceStatusClient()));
    }

    // Added last whatever the configuration; SessionFacade.terminateSession looks it up to wait
    // for copy or scan work before relocking.
    MonitoringService monitoringService = createMonitoringService(session);
    sessions.add(monitoringService);
    return sessions;
  }

  private AutoTask prepareAutoLogout(LoggedUser user) {
    return new AutoTask(new Runnable() {
      @Override
      public void run() {
        log.info("Session auto logout started.");
        // Goes through the singleton registry when the timer fires, so DefaultServiceRegistry.init
        // must have run before then, and the logout takes the normal summary-and-terminate path.
        DefaultServiceRegistry.getInstance().getSessionFacade().logoutSession();
      }
    }, user.getLogoutTimeout().intValue(), "AutoLogout");
  }

  private UserInfo prepareUserInfo(LoggedUser user) throws AuthenticationException {
    log.debug(new StringBuffer().append("Preparing user data for user [").append(user.getUsername()).append("]").toString());

    // Keeps the last seven decimal digits of the clock: 12345678901 ms gives 5678901, so ids range
    // from 0 to 9999999 and repeat every 10000 seconds.
    long id = System.currentTimeMillis() % 10000000;
    UserInfo userInfo = new UserInfo(id, user);

    // Payment settings are fetched only when payment is enabled and the user has an entitlement;
    // every other user skips the server call.
    if (configFacade.getConfigData().isPaymentEnabled() && user.hasEntitlement()) {
      initializePaymentSystemSettings(userInfo);
    }

    log.debug(new StringBuffer().append("User [").append(userInfo.getLogin()).append("] prepared with session id [").append(userInfo.getId()).append("]").toString());
    return userInfo;
  }

  private void initializePaymentSystemSettings(UserInfo user) throws AuthenticationException {
    log.debug(new StringBuffer().append("Initializing payment system settings for user [").append(user.getLogin()).append("]").toString());
    String message = null;

    try {
      // A false reply, a remote server error and a communication error each set a different
      // message key, and any key that is set ends the login.
      boolean userEnabled = accountingFacade.getAccountingService().initializeUserPaymentSettings(user);
      if (!userEnabled) {
        message = "txtCreditNotEnabled";
      }
    } catch (RemoteServerException e) {
      message = "txtUnableToConnectToPayment";
      log.error("Unable to connect to Payment System to receive credit related information about user.", e);
    } catch (CommunicatorException e) {
      message = "txtTerminalServerCommunicationProblem";
      log.error("Unable to  connect to Payment System to receive credit related information about user.", e);
    }

    if (message != null) {
      throw new AuthenticationException(message);
    }
  }

  private boolean shouldCheckDeviceStatus(TerminalSession session, ConfigData configData) {
    UserInfo userInfo = session.getUser();
    return configData.checkDeviceStatus() && (userInfo.canPrint() || userInfo.canCopy());
  }
}
