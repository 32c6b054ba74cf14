/*
 * Holds one process-wide set of module facades: init copies each facade reference out of a
 * ModuleRegistry once, and getInstance then hands that same object to callers anywhere in the
 * program. init must run exactly once before any getInstance call, because a second init or an
 * early getInstance throws IllegalStateException. Besides the ServiceRegistry getters, it also
 * exposes the failover server provider.
 */
package com.bridalio.safeq.service;

import com.bridalio.safeq.accounting.AccountingFacade;
import com.bridalio.safeq.communication.CommunicatorFactory;
import com.bridalio.safeq.communication.failover.ServerProviderFacade;
import com.bridalio.safeq.print.PrintService;
import com.bridalio.safeq.session.SessionFacade;

import eu.bridalio.ModuleRegistry;
import eu.bridalio.activity.DeviceActivityProvider;
import eu.bridalio.config.ConfigFacade;
import eu.bridalio.net.IntercomFacade;

public class DefaultServiceRegistry implements ServiceRegistry {
  /**
   * Set only by init, under the class lock, and null until then.
   */
  private static DefaultServiceRegistry instance;

  private final ConfigFacade configFacade;
  private final PrintService printService;
  private final AccountingFacade accountingFacade;
  private final SessionFacade sessionFacade;
  private final DeviceActivityProvider deviceActivityProvider;
  private final CommunicatorFactory communicatorFactory;
  private final XletStateController xletStateController;
  private final ServerProviderFacade serverProvider;
  private final IntercomFacade intercomFacade;

  /**
   * Private, so instances come only from init; each getter later returns the reference captured
   * here rather than asking the ModuleRegistry again.
   */
  private DefaultServiceRegistry(ModuleRegistry registry) {
    configFacade = registry.getConfiguration();
    accountingFacade = registry.getAccounting();
    sessionFacade = registry.getSessionFacade();
    printService = registry.getPrintService();
    deviceActivityProvider = registry.getDeviceActivityProvider();
    communicatorFactory = registry.getCommunication();
    xletStateController = registry.getXletStateController();
    serverProvider = registry.getServerProvider();
    intercomFacade = registry.getIntercom();
  }

  /**
   * Synchronized so that two concurrent first calls cannot both see null and build two registries;
   * the caller that loses the race gets IllegalStateException.
   */
  public static synchronized void init(ModuleRegistry registry) {
    if (instance != null) {
      throw new IllegalStateException("Calling init on already initialized ServiceRegistry");
    }

    instance = new DefaultServiceRegistry(registry);
  }

  /**
   * Creates nothing lazily, so code that runs before init fails at once instead of receiving null.
   */
  public static DefaultServiceRegistry getInstance() {
    if (instance == null) {
      throw new IllegalStateException("Class has to be initialized by cal to ServiceRegistry.init() before first usage.");
    }
    return instance;
  }

  public DeviceActivityProvider getDeviceActivityProvider() {
    return deviceActivityProvider;
  }

  public AccountingFacade getAccountingFacade() {
    return accountingFacade;
  }

  @Override
  public PrintService getPrintService() {
    return printService;
  }

  public SessionFacade getSessionFacade() {
    return sessionFacade;
  }

  public ConfigFacade getConfigFacade() {
    return configFacade;
  }

  public CommunicatorFactory getCommunicatorFactory() {
    return communicatorFactory;
  }

  public XletStateController getXletStateController() {
    return xletStateController;
  }

  @Override
  public IntercomFacade getIntercomFacade() {
    return intercomFacade;
  }

  /**
   * Declared only on the concrete class, not in ServiceRegistry, so code typed against the
   * interface cannot reach it.
   */
  public ServerProviderFacade getServerProvider() {
    return serverProvider;
  }
}
