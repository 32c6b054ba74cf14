/*
 * Sends accounted jobs to the TerminalServer as an AccountJob request through the
 * TerminalServerCommunicator it is given. Each call reads the terminal id afresh from the
 * configuration facade, so a config change applies to the next request.
 */
package com.bridalio.safeq.communication.terminalserver;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.communication.AccountingServiceCommunicator;
import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.connection.TerminalServerCommunicator;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONAccountedJob;

import eu.bridalio.config.ConfigFacade;

import org.json.simple.JSONObject;

/**
 * TerminalServer implementation of AccountingServiceCommunicator.
 *
 * @see com.bridalio.safeq.communication.AccountingServiceCommunicator
 */
public class TerminalServerAccountingCommunicator implements AccountingServiceCommunicator {
	private final TerminalServerCommunicator communicator;
	private final ConfigFacade configuration;

	/**
	 * Creates new instance
	 *
	 * @param configuration               Configuration instance
	 * @param terminalServerCommunicator  TerminalServerCommunicator instance
	 */
	public TerminalServerAccountingCommunicator(final ConfigFacade configuration, final TerminalServerCommunicator terminalServerCommunicator) {
		this.configuration = configuration;
		communicator = terminalServerCommunicator;
	}

	@Override
	public void account(final AccountedJob accountedJob) throws CommunicationException, RemoteServerException, SerializationException {
		// The request pairs the terminal id from the current config with the job serialized to
		// JSON text. The job therefore travels as a string nested inside the outer JSON object.
		final JSONObject request = new JSONObject();
		request.put("terminalId", configuration.getConfigData().getServerTerminalId());
		request.put("rawMessage", JSONAccountedJob.serialize(accountedJob).toString());

		// The response is not read, so failures reach the caller only as the exceptions that
		// sendRequest declares.
		communicator.sendRequest("AccountJob", request.toJSONString());
	}

}
