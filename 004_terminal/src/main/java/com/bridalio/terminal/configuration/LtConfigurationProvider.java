/*
 * Source of the terminal's settings: server addresses, token authentication, default counts,
 * installed features, languages, accounting types and a session extension delay. The SQTA token
 * and the SQTA address base are the only values callers can change through it.
 */
package com.bridalio.terminal.configuration;

import com.bridalio.terminal.services.terminal.AccountingType;

import java.util.List;

public interface LtConfigurationProvider {

  String getServerAddressBase();

  String getServerServicesBase();

  boolean useSqtaTokenAuthentication();

  String getSqtaAuthenticationToken();

  void setSqtaAuthenticationToken(String token);

  String getTerminalId();

  int getDefaultJobCount();

  int getDefaultBillingCodeCount();

  boolean forceContinuousMode();

  boolean isAccountingInstalled();

  boolean isPaymentInstalled();

  String getDefaultLanguage();

  List getAvailableLanguages();

  boolean isOnlineAccountingInstalled();

  AccountingType getCopyAccountingType();

  AccountingType getPrintAccountingType();

  Long getDeviceSessionExtensionDelay();

  void setSqtaAddressBase(String addressBase);
}
