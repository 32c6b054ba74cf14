/*
 * Calls the TerminalServer credit service through the given HTTPCommunicator. Every method builds
 * a JSON object from the terminal id plus its own fields. The terminal id is read from the
 * facade's current config on each call. Each method sends the object under a named operation and
 * hands the response text to a matching parser. Transport, server and parsing failures are
 * declared as CommunicationException, RemoteServerException and SerializationException.
 */
package com.bridalio.safeq.communication.terminalserver;

import com.bridalio.safeq.accounting.entity.AccountedJob;
import com.bridalio.safeq.accounting.entity.entitlement.Balance;
import com.bridalio.safeq.accounting.entity.entitlement.EntitlementSettings;
import com.bridalio.safeq.accounting.entity.entitlement.TransactionAmount;
import com.bridalio.safeq.communication.CreditServiceCommunicator;
import com.bridalio.safeq.communication.entity.CopyReservationRequest;
import com.bridalio.safeq.communication.entity.CopyReservationResult;
import com.bridalio.safeq.communication.entity.CreateReservationResult;
import com.bridalio.safeq.communication.entity.PrintReservationRequest;
import com.bridalio.safeq.communication.entity.ScanReservationRequest;
import com.bridalio.safeq.communication.exception.CommunicationException;
import com.bridalio.safeq.communication.exception.RemoteServerException;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.connection.HTTPCommunicator;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONAccountedJob;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONAmount;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONBalance;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONCopyReservationResult;
import com.bridalio.safeq.communication.terminalserver.serialization.json.JSONEntitlementSettings;

import eu.bridalio.config.ConfigFacade;

import java.util.List;

import org.json.simple.JSONObject;

/**
 * Communication object for accessing TerminalServer Credit service.
 */
public class TerminalServerCreditCommunicator implements CreditServiceCommunicator {
	private final HTTPCommunicator communicator;
	private final ConfigFacade configuration;
	
	/**
	 * Creates new instance
	 * @param configuration Configuration instance
	 * @param communicator  HTTPCommunicator instance
	 */
	public TerminalServerCreditCommunicator(final ConfigFacade configuration, final HTTPCommunicator communicator) {
		this.configuration = configuration;
		this.communicator = communicator;
	}

	/**
	 * Asks HasUserEntitlement whether the user is covered. PrimitiveParser reads the response as a
	 * single boolean value.
	 */
	@Override
	public boolean isUserInEntitlement(final String username) throws CommunicationException, RemoteServerException, SerializationException {
		final JSONObject request = new JSONObject();
		request.put("terminalId", configuration.getConfigData().getServerTerminalId());
		// The username is sent as given, and this method does no check for null or blank names.
		request.put("username", username);
		final String response = communicator.sendRequest("HasUserEntitlement", request.toJSONString());
		return PrimitiveParser.parseBoolean(response);
	}
	 
	/**
	 * Fetches the user's balance through GetUserBalance and turns the reply into a Balance with
	 * JSONBalance.
	 */
	@Override
	public Balance getAvailableBalance(final String username) throws CommunicationException, RemoteServerException, SerializationException {
		final JSONObject request = new JSONObject();
		request.put("terminalId", configuration.getConfigData().getServerTerminalId());
		request.put("username", username);
		final String response = communicator.sendRequest("GetUserBalance", request.toJSONString());
		return JSONBalance.parse(response);
	}
	 
	/**
	 * Reserves credit for several print jobs in one ReservePrint request. The untyped list of
	 * requests is serialized as one value under reservationRequests, and the reply becomes a
	 * CreateReservationResult.
	 */
	@Override
	public CreateReservationResult reservePrint(final String username, final List reservationRequests) throws CommunicationException, RemoteServerException, SerializationException {
		final JSONObject request = new JSONObject();
		request.put("terminalId", configuration.getConfigData().getServerTerminalId());
		request.put("username", username);
		request.put("reservationRequests", PrintReservationRequest.serializeList(reservationRequests));
		final String response = communicator.sendRequest("ReservePrint", request.toJSONString());
		return CreateReservationResult.parseJson(response);
	}
	
	/**
	 * Creates a copy reservation. The request object serializes itself under reservationRequest,
	 * and the reply is parsed as a CopyReservationResult.
	 */
	@Override
	public CopyReservationResult reserveCopy(final String userName, final CopyReservationRequest reservationRequest) throws CommunicationException, RemoteServerException, SerializationException {
		final JSONObject request = new JSONObject();
		request.put("terminalId", configuration.getConfigData().getServerTerminalId());
		request.put("username", userName);
		request.put("reservationRequest", reservationRequest.serialize());
		final String response = communicator.sendRequest("ReserveCopy", request.toJSONString());
		return JSONCopyReservationResult.parse(response);
	}
	 
	/**
	 * Sends the same payload as reserveCopy, but under IncreaseCopy. Only the operation name
	 * differs, and both replies are parsed the same way.
	 */
	@Override
	public CopyReservationResult increaseCopy(final String userName, final CopyReservationRequest reservationRequest) throws CommunicationException, RemoteServerException, SerializationException {
		final JSONObject request = new JSONObject();
		request.put("terminalId", configuration.getConfigData().getServerTerminalId());
		request.put("username", userName);
		request.put("reservationRequest", reservationRequest.serialize());
		final String response = communicator.sendRequest("IncreaseCopy", request.toJSONString());
		return JSONCopyReservationResult.parse(response);
	}
	 
	/**
	 * Reserves a scan with a payload shaped like reserveCopy. The reply is a
	 * CreateReservationResult, as it is for print.
	 */
	@Override
	public CreateReservationResult reserveScan(final String username, final ScanReservationRequest reservationRequest)
			throws CommunicationException, RemoteServerException, SerializationException {
		final JSONObject request = new JSONObject();
		request.put("terminalId", configuration.getConfigData().getServerTerminalId());
		request.put("username", username);
		request.put("reservationRequest", reservationRequest.serialize());
		final String response = communicator.sendRequest("ReserveScan", request.toJSONString());
		return CreateReservationResult.parseJson(response);
	}

	/**
	 * Asks EstimatePrice for a job's cost and parses the returned amount with JSONAmount. The job
	 * is sent as nested JSON text under rawMessage, the same payload shape the accounting
	 * communicator uses for AccountJob.
	 */
	@Override
	public TransactionAmount getPriceEstimation(final AccountedJob accountedJob) throws CommunicationException, RemoteServerException, SerializationException {
		final JSONObject request = new JSONObject();
		request.put("terminalId", configuration.getConfigData().getServerTerminalId());
		request.put("rawMessage", JSONAccountedJob.serialize(accountedJob).toString());

		final String response = communicator.sendRequest("EstimatePrice", request.toJSONString());
		return JSONAmount.parse(response);
	}
	 
	/**
	 * Fetches the user's entitlement settings through GetUserEntitlementSettings and parses them
	 * with JSONEntitlementSettings.
	 */
	@Override
	public EntitlementSettings getUserEntitlementSettings(final String username) throws CommunicationException, RemoteServerException, SerializationException {
		final JSONObject request = new JSONObject();
		request.put("terminalId", configuration.getConfigData().getServerTerminalId());
		request.put("username", username);
		final String response = communicator.sendRequest("GetUserEntitlementSettings", request.toJSONString());
		return JSONEntitlementSettings.parse(response);
	}
}
