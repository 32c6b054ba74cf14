/*
 * Logs this terminal out of the Terminal Server through the authentication client when the session
 * ends; session start does nothing. The step returned by the logout is kept for callers to read
 * afterwards.
 */
package com.bridalio.safeq.session.service;

import com.bridalio.terminal.authentication.AuthenticationClient;
import com.bridalio.terminal.authentication.AuthenticationException;
import com.bridalio.terminal.authentication.AuthenticationStep;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

/**
 * This service is responsible for logout from Terminal server.
 */
public class TerminalServerLogoutService implements SessionService
{
	private final Log log = LoggerFactory.getLogger(this);
	private final String terminalId;
	private final AuthenticationClient authenticationClient;

	/**
	 * Null until a logout succeeds; a failed logout leaves whatever value it held before.
	 */
	private AuthenticationStep authenticationStep;

	public TerminalServerLogoutService(String terminalId, AuthenticationClient authenticationClient)
	{
		this.terminalId = terminalId;
		this.authenticationClient = authenticationClient;
	}

	@Override
	public void onSessionStart() {}

	@Override
	public void onSessionEnd()
	{
		try
		{
			log.info("Logging out from Terminal Server...");
			authenticationStep = authenticationClient.logout(terminalId);
			log.info("Successfully logged out from Terminal Server.");
		}
		catch (AuthenticationException e)
		{
			// Only AuthenticationException is caught; it is logged so the session end carries on,
			// while runtime exceptions still propagate to the caller.
			log.error("An error occurred when logging out from Terminal Server", e);
		}
	}

	public AuthenticationStep getAuthenticationStep()
	{
		return authenticationStep;
	}
}
