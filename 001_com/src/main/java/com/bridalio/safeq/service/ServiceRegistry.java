/*
 * Lists the shared facades that session, print, accounting and UI code fetch from one registry
 * object, so callers depend on this contract rather than on how the registry is built;
 * DefaultServiceRegistry implements it by copying facades from a ModuleRegistry.
 */
package com.bridalio.safeq.service;

import com.bridalio.safeq.accounting.AccountingFacade;
import com.bridalio.safeq.communication.CommunicatorFactory;
import com.bridalio.safeq.print.PrintService;
import com.bridalio.safeq.session.SessionFacade;

import eu.bridalio.activity.DeviceActivityProvider;
import eu.bridalio.config.ConfigFacade;
import eu.bridalio.net.IntercomFacade;

public interface ServiceRegistry {
  public DeviceActivityProvider getDeviceActivityProvider();

  public AccountingFacade getAccountingFacade();

  public PrintService getPrintService();

  public SessionFacade getSessionFacade();

  public ConfigFacade getConfigFacade();

  public CommunicatorFactory getCommunicatorFactory();

  public XletStateController getXletStateController();

  public IntercomFacade getIntercomFacade();
}
