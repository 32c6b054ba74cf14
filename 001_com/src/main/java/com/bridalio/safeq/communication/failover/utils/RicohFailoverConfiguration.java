/*
 * Failover settings for the server providers, read from the configuration facade and from a
 * ConfigData snapshot. The primary server and the server list come from the facade's current
 * config on each call. The strategy and the check interval come from the snapshot given at
 * construction. Each getFailoverStrategy call builds a new SafeQServerChecker and a new strategy.
 * The preferred-node strategy also receives this object, whose activeServer is set to the primary
 * server.
 */
package com.bridalio.safeq.communication.failover.utils;

import com.bridalio.safeq.communication.failover.server.SafeQServerChecker;
import com.bridalio.safeq.terminal.SrteFailoverStrategy;
import com.bridalio.terminal.failover.checker.ServerChecker;
import com.bridalio.terminal.failover.strategy.FailoverStrategy;
import com.bridalio.terminal.failover.strategy.LinearStrategy;
import com.bridalio.terminal.failover.strategy.ParallelStrategy;
import com.bridalio.terminal.failover.strategy.PreferredNodeStrategy;
import com.bridalio.terminal.failover.utils.FailoverConfiguration;

import eu.bridalio.config.ConfigFacade;
import eu.bridalio.intercom.ConfigData;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.List;

public class RicohFailoverConfiguration implements FailoverConfiguration {
	private final Log log = LoggerFactory.getLogger(this);
	private final ConfigFacade configFacade;
	private final ConfigData configData;

	/**
	 * Set only when the preferred-node strategy is resolved, and null otherwise.
	 */
	private String activeServer;

	public RicohFailoverConfiguration(final ConfigFacade configFacade, final ConfigData configData) {
		this.configFacade = configFacade;
		this.configData = configData;
	}

	@Override
	public String getPrimaryServer() {
		return configFacade.getConfigData().getPrimaryServer();
	}

	@Override
	public List getServers() {
		return configFacade.getConfigData().getAvailableServers();
	}

	@Override
	public FailoverStrategy getFailoverStrategy() {
		return resolveFailoverStrategy(configData, new SafeQServerChecker(configData, configFacade.isServerCertificateValidationEnabled(), configFacade.getInstalledPath()));
	}

	private FailoverStrategy resolveFailoverStrategy(final ConfigData configData, final ServerChecker serverChecker) {
		final SrteFailoverStrategy strategy = configData.getFailoverStrategy();
		FailoverStrategy failoverStrategy;
		// A null or unrecognized strategy falls through to ParallelStrategy.
		if (SrteFailoverStrategy.PARALLEL_WITH_PREFERRED_NODE.equals(strategy)) {
			setActiveServer(configData.getPrimaryServer());
			failoverStrategy = new PreferredNodeStrategy(this, serverChecker);
		} else if (SrteFailoverStrategy.SEQUENTIAL.equals(strategy)) {
			failoverStrategy = new LinearStrategy(serverChecker);
		} else {
			failoverStrategy = new ParallelStrategy(serverChecker);
		}
		log.debug("Resolved failoverStrategy: [" + failoverStrategy + "]");
		return failoverStrategy;
	}

	@Override
	public int getCheckIntervalMillis() {
		int failoverCheckInterval = 300000;//Default fall back value, 5 minutes when config value is unusable.
		try {
			// Configured minutes become milliseconds, so 5 gives 5 * 60 * 1000 = 300000.
			failoverCheckInterval = configData.getFailoverCheckInterval() * 60 * 1000;
		} catch (NumberFormatException e) {
			log.error("Unable to retrieve failover check interval from configuration. Using [ " + failoverCheckInterval + " ms]", e);
		}
		return failoverCheckInterval;
	}

	@Override
	public String getActiveServer() {
		return activeServer;
	}

	public void setActiveServer(final String activeServer) {
		this.activeServer = activeServer;
	}

	@Override
	public boolean isFailoverAvailable() {
		// At least two servers are needed, so a single configured server reports no failover. This
		// call also builds a strategy and checker, and with the preferred-node strategy it sets
		// activeServer.
		final List servers = getServers();
		return (getFailoverStrategy() != null && servers != null && servers.size() > 1);
	}
}
