/*
 * Wraps the server provider chosen from configuration and passes active-server lookups and failure
 * reports to it. initialize registers for config updates and builds the first provider.
 * onConfigChange disposes and rebuilds the provider when failover-related settings change. release
 * unregisters the listener and disposes the provider, leaving the field null. Enterprise
 * configurations get the failover-capable DefaultServerProvider with a NullFailoverUiCallback, and
 * all others a StaticServerProvider. getActiveServer and onCommunicationFailed check the field for
 * null, so calls before initialize or after release only log an error, and the lookup returns
 * null.
 */
package com.bridalio.safeq.communication.failover;

import com.bridalio.safeq.communication.failover.providers.StaticServerProvider;
import com.bridalio.safeq.communication.failover.utils.RicohFailoverConfiguration;
import com.bridalio.safeq.ui.event.SearchingServerEvent;
import com.bridalio.terminal.failover.DefaultServerProvider;
import com.bridalio.terminal.failover.ServerProvider;
import com.bridalio.terminal.failover.checker.DefaultServerSearchTask;
import com.bridalio.terminal.failover.utils.FailoverConfiguration;

import eu.bridalio.AbstractModuleFacade;
import eu.bridalio.config.ConfigFacade;
import eu.bridalio.config.ConfigurationUpdateListener;
import eu.bridalio.intercom.ConfigData;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import org.apache.commons.lang.ObjectUtils;

/**
 * Interacting with this class gives you access to the currently active server the failover mechanism has obtained.
 * <br/>
 * <br/>
 * <p/>
 * Always use this class to acquire the currently active server
 */
public class ServerProviderFacade extends AbstractModuleFacade implements ConfigurationUpdateListener, ServerProvider {

	private final Log log = LoggerFactory.getLogger(this);
	private final ConfigFacade configFacade;
	/**
	 * Null until initialize runs, replaced on each relevant config change, and set back to null by
	 * release.
	 */
	private ServerProvider serverProvider;

	public ServerProviderFacade(final ConfigFacade configFacade) {
		this.configFacade = configFacade;
	}

	@Override
	public String getActiveServer() {
		String activeServer = null;
		if (serverProvider != null) {
			activeServer = serverProvider.getActiveServer();
			log.info("Active server is: [" + activeServer + "]");
		} else {
			log.error("Cannot get active server, server provider is not initialized.");
		}
		return activeServer;
	}

	@Override
	public void onCommunicationFailed() {
		if (serverProvider != null) {
			log.info("Communication has failed, initiating search for an active server...");
			// Listeners get the searching event before the provider is told of the failure.
			dispatcher.dispatch(new SearchingServerEvent());
			serverProvider.onCommunicationFailed();
		} else {
			log.error("ServerProvider is null.");
		}
	}

	@Override
	public void initialize() {
		log.info("Initializing server provider facade...");
		// The listener is registered before the provider is built, so any later config change
		// replaces the provider through onConfigChange.
		configFacade.addConfigUpdateListener(this);
		serverProvider = getServerProvider(configFacade.getConfigData());
		serverProvider.initialize();
		log.info("Server provider facade initialized.");
	}

	@Override
	public void dispose() {
		release();
	}

	@Override
	public void release() {
		log.info("Releasing server provider facade...");
		configFacade.removeConfigUpdateListener(this);
		if (serverProvider != null) {
			serverProvider.dispose();
			serverProvider = null;
		}
		log.info("Server provider facade released.");
	}

	@Override
	public void onConfigChange(final ConfigData oldConfig, final ConfigData newConfig) {
		// Only the enterprise flag, failover strategy, primary server and check interval trigger a
		// rebuild. A change to the available server list alone keeps the current provider.
		if (isConfigurationUpdated(oldConfig, newConfig)) {
			if (serverProvider != null) {
				// The old provider is disposed before its replacement is built and initialized, so
				// this path never leaves two providers running together.
				serverProvider.dispose();
			}
			serverProvider = getServerProvider(newConfig);
			serverProvider.initialize();
		}
	}

	private ServerProvider getServerProvider(final ConfigData configData) {
		log.debug("Initializing server provider....");

		// The configuration reads the primary server and the server list from the facade's current
		// config, but the strategy and the interval from configData.
		final FailoverConfiguration failoverConfiguration = new RicohFailoverConfiguration(configFacade, configData);
		ServerProvider provider;
		if (configData.isEnterprise()) {
			provider = new DefaultServerProvider(failoverConfiguration, new DefaultServerSearchTask(failoverConfiguration), new NullFailoverUiCallback());
		} else {
			provider = new StaticServerProvider(failoverConfiguration);
		}
		log.debug("Server provider initialized [" + provider.toString() + "]");
		return provider;
	}

	private boolean isConfigurationUpdated(final ConfigData oldConfig, final ConfigData newConfig) {
		// Strategy and primary server may be unset (null) in either config.
		return newConfig.isEnterprise() != oldConfig.isEnterprise() ||
				!ObjectUtils.equals(newConfig.getFailoverStrategy(), oldConfig.getFailoverStrategy()) ||
				!ObjectUtils.equals(newConfig.getPrimaryServer(), oldConfig.getPrimaryServer()) ||
				(newConfig.getFailoverCheckInterval() != oldConfig.getFailoverCheckInterval());
	}
}
