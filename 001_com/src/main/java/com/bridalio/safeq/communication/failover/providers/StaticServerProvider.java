/*
 * Server provider with no failover. The active server is always the first entry of the configured
 * server list, and initialize, dispose and failure reports only write a log entry.
 */
package com.bridalio.safeq.communication.failover.providers;

import com.bridalio.terminal.failover.ServerProvider;
import com.bridalio.terminal.failover.utils.FailoverConfiguration;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.List;

/**
 * Server provider without failover, always returning the first configured server.
 */
public class StaticServerProvider implements ServerProvider {

	private static final String SUBSYSTEM_ID = "StaticServerProvider";
	private final FailoverConfiguration failoverConfiguration;
	private final Log log = LoggerFactory.getLogger(this);

	public StaticServerProvider(final FailoverConfiguration failoverConfiguration) {
		this.failoverConfiguration = failoverConfiguration;
	}

	@Override
	public String getActiveServer() {
		String server = null;
		final List servers = failoverConfiguration.getServers();
		// A null or empty list yields null, and with servers [a, b] the result is a. The list is
		// fetched from the configuration on every call rather than cached, and each entry is cast
		// to String.
		if (servers != null && servers.size() > 0) {
			server = (String) servers.get(0);
		}
		return server;
	}

	@Override
	public void initialize() {
		log.debug("Initialization request was received.");
	}

	@Override
	public void dispose() {
		release();
	}

	public void release() {
		log.debug("Disposal request was received.");
	}

	@Override
	public void onCommunicationFailed() {
		// Static server provider does nothing upon server failing to respond
		log.debug("On communication failed called.");
	}

	@Override
	public String toString() {
		return SUBSYSTEM_ID;
	}
}
