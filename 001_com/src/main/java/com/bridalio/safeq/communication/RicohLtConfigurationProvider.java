/*
 * Supplies the terminal client library with server URLs and settings. URLs and flags are read from
 * ConfigFacade on every call, so configuration changes apply at the next call, and the host comes
 * from the active server reported by DefaultServiceRegistry. The SQTA authentication token is held
 * only in memory here, and several options return fixed values.
 */
package com.bridalio.safeq.communication;

import com.bridalio.safeq.service.DefaultServiceRegistry;
import com.bridalio.terminal.configuration.LtConfigurationProvider;
import com.bridalio.terminal.services.terminal.AccountingType;

import eu.bridalio.config.ConfigFacade;

import java.util.List;

public class RicohLtConfigurationProvider implements LtConfigurationProvider {

    private final ConfigFacade configFacade;

    private String authenticationToken;

    public RicohLtConfigurationProvider(ConfigFacade configFacade) {
        this.configFacade = configFacade;
    }

    public String getServerAddressBase() {
        return new StringBuffer()
                .append(configFacade.getConfigData().isSqtaSecured() ? "https" : "http")
                .append("://")
                .append(getActiveServer())
                .append(":")
                .append(configFacade.getConfigData().getSqtaPort())
                .append("/et/v1/")
                .append(configFacade.getConfigData().getServerTerminalId())
                .append("/").toString();
    }

    public String getServerServicesBase() {
        return new StringBuffer()
                .append(configFacade.getConfigData().isSqtaSecured() ? "https" : "http")
                .append("://")
                .append(getActiveServer())
                .append(":")
                .append(configFacade.getConfigData().getSqtaPort())
                .append("/ts/v1/").toString();
    }

    public boolean useSqtaTokenAuthentication() {
        // Token authentication is always on, so clients rely on the token set through
        // setSqtaAuthenticationToken.
        return true;
    }

    public String getSqtaAuthenticationToken() {
        return authenticationToken;
    }

    public void setSqtaAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    public String getTerminalId() {
        return configFacade.getConfigData().getServerTerminalId();
    }

    /**
     * Fixed at zero, as is the default billing-code count.
     */
    public int getDefaultJobCount() {
        return 0;
    }

    public int getDefaultBillingCodeCount() {
        return 0;
    }

    public boolean forceContinuousMode() {
        return false;
    }

    public boolean isAccountingInstalled() {
        return configFacade.getConfigData().isAccountingEnabled();
    }

    public boolean isPaymentInstalled() {
        return configFacade.getConfigData().isPaymentEnabled();
    }

    private String getActiveServer() {
        return DefaultServiceRegistry.getInstance().getServerProvider().getActiveServer();
    }

    public String getDefaultLanguage() {
        return "en_US";
    }

    public List getAvailableLanguages() {
        return null;
    }

    public boolean isOnlineAccountingInstalled() {
        return false;
    }

    public AccountingType getCopyAccountingType() {
        return null;
    }

    public AccountingType getPrintAccountingType() {
        return null;
    }

    public void setSqtaAddressBase(String address) {

    }

	public Long getDeviceSessionExtensionDelay() {
		return null;
	}
}
