package com.bridalio.safeq.communication.failover.server;

import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.terminalserver.connection.TerminalServerCommunicator;
import com.bridalio.terminal.failover.checker.ServerChecker;

import eu.bridalio.intercom.ConfigData;
import eu.bridalio.logger.Logger;

/**
 * Network server checker, that establishes a test connection with application server.
 * The connection is then enough to determine if the server is up.
 */
public class SafeQServerChecker implements ServerChecker {
	/**
	 * Subsystem tag passed with every log message from this checker.
	 */
	private static final String SUBSYSTEM_ID = "SafeQServerChecker";

	private final ConfigData configuration;
	private final boolean serverCertificateValidation;
	private final String installedPath;

	/**
	 * Creates new instance of SafeQServerChecker.
	 *
	 * @param configuration                ConfigData instance carrying configuration
	 * @param serverCertificateValidation  Boolean flag indicating whether server certificates should be validated
	 * @param installedPath                The path, where the application is installed
	 */
	public SafeQServerChecker(final ConfigData configuration, final boolean serverCertificateValidation, final String installedPath) {
		this.configuration = configuration;
		this.serverCertificateValidation = serverCertificateValidation;
		this.installedPath = installedPath;
	}

	@Override
	public boolean isServerActive(final String serverIp) {
		//-- establish connection to server
		Logger.writeMessage("---[" + serverIp + "] Connecting to TerminalServer", SUBSYSTEM_ID, Logger.INFO);
		// Stays false on any exception, so the method never throws and every failure counts as an
		// inactive server.
		boolean isSuccessful = false;
		try {
			// A new communicator is built for each check and dropped when it ends.
			final TerminalServerCommunicator communicator = new TerminalServerCommunicator(null, 5012, serverCertificateValidation, installedPath);
			// The port is read from the configuration given at construction on every check.
			communicator.sendHello(serverIp, configuration.getTerminalServerPort());
			// Reached only if the hello returned without throwing.
			isSuccessful = true;
			Logger.writeMessage("---[" + serverIp + "] TerminalServer OK", SUBSYSTEM_ID, Logger.INFO);
		} catch (CommunicationException e) {
			Logger.writeMessage("---[" + serverIp + "] Unable to connect to Terminal Server", SUBSYSTEM_ID, Logger.DEBUG, e);
		} catch (RemoteServerException e) {
			Logger.writeMessage("---[" + serverIp + "] An error occurred in Terminal Server", SUBSYSTEM_ID, Logger.DEBUG, e);
		} catch (Exception e) {
			Logger.writeMessage("---[" + serverIp + "] An exception has occurred in TerminalServer communicator", SUBSYSTEM_ID, Logger.DEBUG, e);
		}
		return isSuccessful;
	}

}
