/*
 * Drives a user's terminal session from authentication to logout. initSession builds the session
 * and adds it, together with a server logout service, to the shared SessionPool. It then either
 * waits for a billing-code choice or goes straight to startSession, which unlocks the device, adds
 * and starts the per-session services and reports the login. logoutSession, terminateSession and
 * the suspend path relock the device or run LogoutAction. A TerminalSession entry in the pool is
 * the shared state that marks a session as initialized, and initSession, startSession,
 * terminateSession and forceTerminate synchronize on this facade so they do not interleave.
 */
package com.bridalio.safeq.session;

import com.bridalio.safeq.accounting.AccountingFacade;
import com.bridalio.safeq.accounting.session.AccountingSummary;
import com.bridalio.safeq.authentication.CardReaderBlocker;
import com.bridalio.safeq.authentication.device.DeviceAuthenticationException;
import com.bridalio.safeq.authentication.device.DeviceAuthenticationManager;
import com.bridalio.safeq.communication.CommunicatorFactory;
import com.bridalio.safeq.session.action.LogoutAction;
import com.bridalio.safeq.session.action.PostLoginAction;
import com.bridalio.safeq.session.service.MonitoringService;
import com.bridalio.safeq.ui.event.BillingCodesEvent;
import com.bridalio.safeq.ui.event.ErrorEvent;
import com.bridalio.safeq.ui.event.LoggedInEvent;
import com.bridalio.safeq.ui.event.SessionInitEvent;
import com.bridalio.safeq.ui.event.SessionSummaryEvent;
import com.bridalio.safeq.ui.event.UserAuthenticatedEvent;
import com.bridalio.terminal.authentication.AuthenticationException;

import eu.bridalio.AbstractModuleFacade;
import eu.bridalio.ModuleEventDispatcher;
import eu.bridalio.activity.DeviceActivityProvider;
import eu.bridalio.config.ConfigFacade;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.List;

public class SessionFacade extends AbstractModuleFacade {
  private final Log log = LoggerFactory.getLogger(this);

  private final ConfigFacade configFacade;
  private final SessionPool sessionPool;
  private final DeviceAuthenticationManager deviceManager;
  private final SessionFactory sessionFactory;

  /**
   * Runs on its own thread from onSuspend, so any exception is caught and logged here rather than
   * silently ending that thread.
   */
  private final Runnable forceLogoutTask = new Runnable() {
    @Override
    public void run() {
      try {
        forceTerminate();
      } catch (Exception e) {
        log.error("An error occurred while forcing logout", e);
      }
    }
  };

  /**
   * Set from the authentication event in initSession, passed to PostLoginAction in startSession,
   * and reset to false whenever the session is ended.
   */
  private boolean printAll;
  private final CardReaderBlocker cardReaderBlocker;

  public SessionFacade(ConfigFacade configFacade, SessionPool sessionPool, AccountingFacade accountingFacade, CardReaderBlocker cardReaderBlocker,
      DeviceAuthenticationManager deviceAuthenticationManager, DeviceActivityProvider deviceActivityProvider, CommunicatorFactory communicatorFactory) {
    this.configFacade = configFacade;
    this.sessionPool = sessionPool;
    this.deviceManager = deviceAuthenticationManager;
    this.cardReaderBlocker = cardReaderBlocker;

    sessionFactory = new SessionFactory(configFacade, accountingFacade, deviceActivityProvider, dispatcher, communicatorFactory);
  }

  @Override
  public void initialize() {
    log.info("Initializing the session facade...");

    try {
      deviceManager.register(dispatcher);
    } catch (DeviceAuthenticationException e) {
      log.error("Unable to initialize the session facade, device configuration should be checked", e);
      throw new IllegalStateException("Unable to initialize the authentication facade");
    }

    log.info("Initializing the session facade...");
  }

  @Override
  public void release() {
    log.info("Releasing the session facade...");

    // A session is ended only if the pool still holds a TerminalSession, so releasing with no user
    // logged in just unregisters the device.
    if (isSessionInitialized()) {
      terminateSession();
    }

    try {
      deviceManager.unregister();
    } catch (DeviceAuthenticationException e) {
      log.error("An error occurred while releasing session facade", e);
    }

    log.info("Session facade released");
  }

  public synchronized void initSession(UserAuthenticatedEvent userAuthenticatedEvent) {
    // Dispatched before any work, so the UI learns that a login is in progress even if session
    // creation then fails.
    dispatcher.dispatch(new SessionInitEvent());

    try {
      // The reader stays blocked while the session is set up and is unblocked in finally even on
      // failure, so another card cannot start a competing login meanwhile.
      cardReaderBlocker.block();

      log.info("Initializing terminal session...");
      setPrintAll(userAuthenticatedEvent.getPrintAll());
      TerminalSession session = sessionFactory.createTerminalSession(userAuthenticatedEvent.getUser());
      sessionPool.addService(session);
      sessionPool.addService(sessionFactory.createTerminalServerLogoutService());

      // The auto-logout timer runs while the user is still choosing a billing code; startSession
      // stops it once it takes over.
      session.getAutoLogout().startTimer();
      // Users with billing-code access get a BillingCodesEvent, and startSession is left to a
      // later call; the direct startSession call re-enters this object's monitor, which Java
      // allows on the same thread.
      if (session.getUser().canAccessBillingCodesApplication()) {
        dispatcher.dispatch(new BillingCodesEvent(session));
      } else {
        startSession();
      }

    } catch (AuthenticationException e) {
      log.error("An error occurred during initialization of user's session", e);
      dispatcher.dispatch(new ErrorEvent(e.getMessage(), true, configFacade.getConfigData().getSystemRebranding()));
    } finally {
      cardReaderBlocker.unblock();
    }
  }

  public synchronized void startSession() {
    // Requires initSession to have put a TerminalSession in the pool first; otherwise it throws.
    if (!isSessionInitialized()) {
      throw new IllegalStateException("The session is not properly initialized");
    }

    dispatcher.dispatch(new SessionInitEvent());

    cardReaderBlocker.block();
    try {

      TerminalSession session = getCurrentSession();

      session.getAutoLogout().stopTimer();

      log.info(new StringBuffer().append("Unlocking the MFP with user [").append(session.getUser()).append("]").toString());
      // The unlock comes before the services are created, so if it fails no services are added or
      // started and an ErrorEvent is shown.
      deviceManager.unlock(session.getUser());

      log.info("Device unlocked, initiating session services...");
      List services = sessionFactory.createSessionServices(session);
      sessionPool.addServices(services);

      log.info("Services initiated, starting...");
      sessionPool.start();

      log.info("Terminal session successfully started.");

      dispatcher.dispatch(new LoggedInEvent(session));
      // Started on a new thread so the post-login work neither holds this facade's lock nor delays
      // the return.
      new Thread(new PostLoginAction(sessionPool, dispatcher, printAll)).start();

    } catch (DeviceAuthenticationException e) {
      log.error("Unable to unlock the MFP.", e);
      dispatcher.dispatch(new ErrorEvent("txtUnexpectedError", true));
    } finally {
      cardReaderBlocker.unblock();
    }
  }

  /**
   * Not synchronized itself; the summary is read before terminateSession because
   * tryGetAccountingSummary needs a session that is still active.
   */
  public void logoutSession() {
    cardReaderBlocker.block();
    try {
      AccountingSummary summary = tryGetAccountingSummary();

      terminateSession();

      if (summary != null) {
        dispatcher.dispatch(new SessionSummaryEvent(summary));
      }
    } finally {
      cardReaderBlocker.unblock();
    }
  }

  public synchronized void terminateSession() {
    // When the device is unlocked, MonitoringService first waits for running copy or scan work and
    // the device is then relocked; otherwise LogoutAction runs instead.
    if (deviceManager.isUnlocked()) {
      log.info("Terminating session...");

      try {
        setPrintAll(false);

        MonitoringService monitoringService = (MonitoringService) sessionPool.getService(MonitoringService.class);

        if (monitoringService != null) {
          monitoringService.waitForDevice(getCurrentSession(), dispatcher);
        }
      } catch (InterruptedException e) {
        log.error("Interrupted while waiting on the finish of copy or scan.", e);
        Thread.currentThread().interrupt();
      } finally {
        // In finally, so the device is relocked even when the wait is interrupted.
        deviceManager.lock();
      }
    } else {
      new LogoutAction(sessionPool, dispatcher).run();
    }

    log.info("Session terminated.");
  }

  public void onSuspend() {
    if (isSessionInitialized()) {
      // A separate thread keeps the suspend callback from waiting on this facade's lock.
      new Thread(forceLogoutTask).start();
    }
  }

  /**
   * Unlike terminateSession, this skips the MonitoringService wait and locks at once.
   */
  private synchronized void forceTerminate() {
    log.info("Forcing session termination...");

    setPrintAll(false);
    if (deviceManager.isUnlocked()) {
      deviceManager.lock();
    } else {
      new LogoutAction(sessionPool, dispatcher).run();
    }

    log.info("Session terminated.");
  }

  public synchronized boolean isSessionInitialized() {
    return sessionPool.getService(TerminalSession.class) != null;
  }

  public synchronized boolean isSessionActive() {
    return isSessionInitialized() && sessionPool.isStarted();
  }

  public TerminalSession getCurrentSession() {
    return (TerminalSession) sessionPool.getService(TerminalSession.class);
  }

  public ModuleEventDispatcher getEventDispatcher() {
    return dispatcher;
  }

  private AccountingSummary tryGetAccountingSummary() {
    AccountingSummary summary = null;

    if (isSessionActive() && configFacade.getConfigData().isSessionSummaryEnabled()) {
      summary = getCurrentSession().getAccountingSummary();
    }

    return summary;
  }

  private void setPrintAll(boolean printAll) {
    log.debug(new StringBuffer().append("Setting print all to [").append(printAll).append("]").toString());
    this.printAll = printAll;
  }
}
