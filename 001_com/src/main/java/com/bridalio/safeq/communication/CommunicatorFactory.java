/*
 * Builds the communicators and clients the application uses to talk to the terminal server, all
 * driven by one shared ConfigFacade. A single TerminalServerCommunicator is created at
 * construction and shared by the accounting, credit, job and print communicators, each getter
 * wrapping it in a new instance. The other clients share one RicohLtConfigurationProvider, so
 * state held there, such as the authentication token, is common to all of them. initialize
 * registers this factory for configuration updates and release unregisters it; between the two,
 * port changes reach the shared communicator.
 */
package com.bridalio.safeq.communication;

import com.bridalio.safeq.communication.terminalserver.TerminalServerAccountingCommunicator;
import com.bridalio.safeq.communication.terminalserver.TerminalServerCreditCommunicator;
import com.bridalio.safeq.communication.terminalserver.TerminalServerJobServiceCommunicator;
import com.bridalio.safeq.communication.terminalserver.TerminalServerPrintCommunicator;
import com.bridalio.safeq.communication.terminalserver.connection.HTTPCommunicator;
import com.bridalio.safeq.communication.terminalserver.connection.TerminalServerCommunicator;
import com.bridalio.terminal.authentication.AuthenticationClient;
import com.bridalio.terminal.authentication.DefaultAuthenticationClient;
import com.bridalio.terminal.billingcode.BillingCodeClient;
import com.bridalio.terminal.billingcode.DefaultBillingCodeClient;
import com.bridalio.terminal.configuration.LtConfigurationProvider;
import com.bridalio.terminal.entitlement.DefaultEntitlementClient;
import com.bridalio.terminal.entitlement.EntitlementClient;
import com.bridalio.terminal.scan.DefaultScanClient;
import com.bridalio.terminal.scan.ScanClient;
import com.bridalio.terminal.services.configuration.ConfigurationClient;
import com.bridalio.terminal.services.configuration.DefaultConfigurationClient;
import com.bridalio.terminal.services.devicestatus.DefaultDeviceStatusClient;
import com.bridalio.terminal.services.devicestatus.DeviceStatusClient;

import eu.bridalio.AbstractModuleFacade;
import eu.bridalio.config.ConfigFacade;
import eu.bridalio.config.ConfigurationUpdateListener;
import eu.bridalio.intercom.ConfigData;

public class CommunicatorFactory extends AbstractModuleFacade implements ConfigurationUpdateListener {

    /**
     * Shared by every communicator this factory returns except direct print ones; its port follows
     * configuration updates.
     */
    private final TerminalServerCommunicator terminalServerCommunicator;

    private final ConfigFacade configuration;

    private final LtConfigurationProvider configurationProvider;

    public CommunicatorFactory(ConfigFacade configuration) {
        this.configuration = configuration;
        this.terminalServerCommunicator = createTerminalServerCommunicator(configuration);
        // One provider for all clients means a token set through any client created here is seen
        // by the others.
        this.configurationProvider = new RicohLtConfigurationProvider(configuration);
    }

    public void onConfigChange(ConfigData oldConfig, ConfigData newConfig) {
        // Only the terminal server port is pushed to the shared communicator; certificate
        // validation and installed path keep their values from construction.
        terminalServerCommunicator.setTerminalServerPort(newConfig.getTerminalServerPort());
    }

    public void initialize() {
        configuration.addConfigUpdateListener(this);
    }

    public void release() {
        configuration.removeConfigUpdateListener(this);
    }

    public AccountingServiceCommunicator getAccountingServiceCommunicator() {
        return new TerminalServerAccountingCommunicator(configuration, terminalServerCommunicator);
    }

    public CreditServiceCommunicator getCreditServiceCommunicator() {
        return new TerminalServerCreditCommunicator(configuration, terminalServerCommunicator);
    }

    public JobServiceCommunicator getJobServiceCommunicator() {
        return new TerminalServerJobServiceCommunicator(configuration, terminalServerCommunicator);
    }

    public PrintServiceCommunicator getPrintServiceCommunicator() {
        return new TerminalServerPrintCommunicator(configuration, terminalServerCommunicator);
    }

    public PrintServiceCommunicator getDirectPrintServiceCommunicator(String directPrintServerAddress) {
        // Builds a separate communicator for the given address on each call, taking the port at
        // call time; it is not updated on later configuration changes.
        HTTPCommunicator serverCommunicator = new TerminalServerCommunicator(
                directPrintServerAddress,
                configuration.getConfigData().getTerminalServerPort(),
                configuration.isServerCertificateValidationEnabled(),
                configuration.getInstalledPath());
        return new TerminalServerPrintCommunicator(configuration, serverCommunicator);
    }

    public AuthenticationClient getAuthenticationClient() {
        return new DefaultAuthenticationClient(configurationProvider);
    }

    public ScanClient getScanClient() {
        return new DefaultScanClient(configurationProvider);
    }

    public BillingCodeClient getBillingCodeClient() {
        return new DefaultBillingCodeClient(configurationProvider);
    }

    public String getTerminalId() {
        return configurationProvider.getTerminalId();
    }

    public DeviceStatusClient getDeviceStatusClient() {
        return new DefaultDeviceStatusClient(configurationProvider);
    }

    public ConfigurationClient getConfigurationClient() {
        return new DefaultConfigurationClient(configurationProvider);
    }

    public EntitlementClient getEntitlementClient() {
        return new DefaultEntitlementClient(configurationProvider);
    }

    private TerminalServerCommunicator createTerminalServerCommunicator(ConfigFacade configuration) {
        // Built with no address, unlike the direct print communicator, which receives one.
        return new TerminalServerCommunicator(
                null,
                configuration.getConfigData().getTerminalServerPort(),
                configuration.isServerCertificateValidationEnabled(),
                configuration.getInstalledPath());
    }

}
