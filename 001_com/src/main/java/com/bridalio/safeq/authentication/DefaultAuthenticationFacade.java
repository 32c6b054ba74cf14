/*
 * Runs a terminal's login through a remote authentication client and reports each stage as a UI
 * event on the inherited dispatcher. initializeAuthentication fetches the first step for the
 * terminal. Each call to authenticate then submits credentials, and the result is either a further
 * step shown for more input, an error, or a server location that counts as success and leads to
 * fetching the logged-in user. While a multi-step login is pending, an AutoTask holds a timeout
 * that calls cancel, and isAuthenticating reports whether that task exists. Communication failures
 * are reported to the ServerProvider.
 */
package com.bridalio.safeq.authentication;

import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.communication.CommunicatorFactory;
import com.bridalio.safeq.terminal.rebranding.Rebranding;
import com.bridalio.safeq.ui.event.AuthenticationErrorEvent;
import com.bridalio.safeq.ui.event.AuthenticationEvent;
import com.bridalio.safeq.ui.event.DownloadingConfigurationEvent;
import com.bridalio.safeq.ui.event.LoggedOutEvent;
import com.bridalio.safeq.ui.event.LoginEvent;
import com.bridalio.safeq.ui.event.UserAuthenticatedEvent;
import com.bridalio.safeq.util.AutoTask;
import com.bridalio.terminal.authentication.AuthenticationClient;
import com.bridalio.terminal.authentication.AuthenticationException;
import com.bridalio.terminal.authentication.AuthenticationResponse;
import com.bridalio.terminal.authentication.AuthenticationStep;
import com.bridalio.terminal.embedded.LoggedUser;
import com.bridalio.terminal.failover.ServerProvider;

import eu.bridalio.AbstractModuleFacade;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

public class DefaultAuthenticationFacade extends AbstractModuleFacade implements AuthenticationFacade {

	private final Log log = LoggerFactory.getLogger(this);

	private CardReaderBlocker cardReaderBlocker;

	private String terminalId;

	private AuthenticationClient authenticationClient;

	private ServerProvider serverProvider;
	
	private Rebranding rebranding;
	
	private AutoTask autoLogout;

	/**
	 * Copied onto every returned step and passed into the authenticated-user event. It changes
	 * only through setPrintAll.
	 */
	private boolean printAll;
	
	public DefaultAuthenticationFacade(CommunicatorFactory communicatorFactory,
									   CardReaderBlocker cardReaderBlocker,
									   ServerProvider serverProvider,
									   Rebranding rebranding) {
		this.cardReaderBlocker = cardReaderBlocker;
		// The terminal id and client are read from the factory once here, so the facade keeps
		// using these same values afterwards.
		this.terminalId = communicatorFactory.getTerminalId();
		this.authenticationClient = communicatorFactory.getAuthenticationClient();
		this.serverProvider = serverProvider;
		this.rebranding = rebranding;
	}
	
	public void initialize() {
	}
	
	/**
	 * Discards any pending auto-logout task so its timer cannot trigger cancel after the module is
	 * released.
	 */
	public void release() {
		stopAutoLogout();
	}

	public void initializeAuthentication() {
		try {
			dispatcher.dispatch(new DownloadingConfigurationEvent());

			log.info("Receiving welcome model for the terminal.");

			AuthenticationStep authenticationStep;

			authenticationStep = authenticationClient
					.getWelcomeModel(terminalId);
	
			log.debug("Welcome model received [" + authenticationStep + "]");
			// A welcome step without an authentication method is treated as a terminal that is not
			// installed correctly, and it is not shown as a login screen.
			if (authenticationStep.getAuthenticationMethod() == null) {
				log.error("Terminal is not installed correctly, the method is null");
				dispatcher.dispatch(new AuthenticationErrorEvent("txtNotInstalledCorrectly", rebranding));
			} else {
				log.info("Authentication configuration received, displaying authentication screen");
				dispatcher.dispatch(new AuthenticationEvent(authenticationStep));
			}

		} catch (AuthenticationException e) {
			log.error("An error occurred during authentication.", e);
			// On both the welcome path and the login path, the failure is reported to the
			// ServerProvider before the error event is dispatched.
			serverProvider.onCommunicationFailed();
			dispatcher.dispatch(new AuthenticationErrorEvent("txtWelcomeModelError", rebranding));
		}
	}
	
	public void authenticate(AuthCredentials credentials) {
		try {
			dispatcher.dispatch(new LoginEvent());
			// The reader is blocked before the server call. The finally block unblocks it on every
			// exit, including exceptions and the return inside the catch.
			cardReaderBlocker.block();

			log.info("Authenticating user...");
						
			AuthenticationResponse authenticationResponse = makeAuthenticationStep(credentials);
			
			log.debug("Authentication result [" + authenticationResponse + "]");
			
			// Success depends only on a non-null location in the response, whether or not the
			// response also carries a step.
			if (authenticationSuccessful(authenticationResponse)) {
				log.info("Authentication successful.");
				// Once the user is in, the pending-login timeout no longer applies. The task is
				// discarded, and isAuthenticating becomes false.
				stopAutoLogout();
				log.info("Getting logged user info...");
				LoggedUser loggedUser = authenticationClient.getLoggedUser(terminalId);
				log.trace("Logged user info received " + loggedUser);
				if (loggedUser == null) {
					log.error("Unable to continue with authentication, server returned [null] logged user info.");
					dispatcher.dispatch(new AuthenticationErrorEvent("txtAuthenticationError", rebranding));
				} else {
					dispatcher.dispatch(new UserAuthenticatedEvent(loggedUser, printAll));
				}
			} else {
				// A response with neither a location nor a step cannot be continued, so it
				// produces the generic unexpected-error message.
				if (authenticationResponse.getStep() != null) {
					// This runs before both branches below, so the timeout is armed both for a
					// request for more input and for an error notification.
					startAutoLogout(authenticationResponse);

					if (authenticationResponse.getStep().get_notification() == null) {
						log.info("Additional user input required for successful authentication... ");
	
						dispatcher.dispatch(new AuthenticationEvent(authenticationResponse.getStep(), true));
					} else {
						log.info("An error message received [" + authenticationResponse.getStep().get_notification() + "]");
						// The notification key must equal one of the AuthenticationStatus strings,
						// ignoring case, for example "InvalidCredentials". Any other key makes
						// valueOf throw IllegalArgumentException, which the catch below does not
						// handle, though the finally still unblocks the reader.
						AuthenticationStatus status = AuthenticationStatus.valueOf(authenticationResponse.getStep().get_notification().getKey());
						dispatcher.dispatch(new AuthenticationErrorEvent(status, rebranding));
					}
				} else {
					log.error("Invalid response from the server [" + authenticationResponse + "]");
					dispatcher.dispatch(new AuthenticationErrorEvent("txtUnexpectedErrorAuth", rebranding));
				} 
			}
		} catch (AuthenticationException e) {
			log.error("An error occurred during authentication.", e);
			serverProvider.onCommunicationFailed();
			dispatcher.dispatch(new AuthenticationErrorEvent("txtAuthenticationError", rebranding));
			log.debug("Authentication error processing finished");
			return;
		} finally {
			cardReaderBlocker.unblock();
		}
	}
	
	public void setPrintAll(boolean printAll) {
		log.debug("Setting print all to [" + printAll + "]");
		this.printAll = printAll;
	}

	/**
	 * Always dispatches LoggedOutEvent, whether or not a login was pending. The auto-logout task
	 * also runs this method when its timer fires.
	 */
	public void cancel() {
		if (isAuthenticating()) {
			stopAutoLogout();
		}
		
		dispatcher.dispatch(new LoggedOutEvent());
	}
	
	public boolean isAuthenticating() {
		return autoLogout != null;
	}
	
		private AuthenticationResponse makeAuthenticationStep(AuthCredentials credentials) throws AuthenticationException {
			// The credentials are sent as form data built with toFormData(false). The current
			// printAll value is then set on the returned step, if there is one.
			AuthenticationResponse res = authenticationClient.makeAuthStep(terminalId, credentials.toFormData(false));
			
			if (res.getStep() != null) {
				res.getStep().setPrintAll(printAll);
			}
			
			return res;
		}

	private void startAutoLogout(AuthenticationResponse authenticationResponse) {

		// The task is created only once per pending login, using the timeout from the first step
		// that needs it. Later steps call startTimer on that same task until stopAutoLogout clears
		// it.
		if (autoLogout == null) {
			int authenticationTimeoutInMillis = authenticationResponse.getStep()
					.getAuthenticationTimeout();

			log.debug("Creating auto-cancel task with timeout ["
					+ authenticationTimeoutInMillis + "]");

			autoLogout = createAutoLogoutTask(authenticationTimeoutInMillis);
		}

		autoLogout.startTimer();
	}	
	
	private AutoTask createAutoLogoutTask(int authenticationTimeoutInMillis) {
		return new AutoTask(new Runnable() {
			
			public void run() {
				log.info("Init session auto-cancel started.");
				cancel();
			}
		}, authenticationTimeoutInMillis, "AutoCancel");
	}	
	
	private void stopAutoLogout() {
		if (autoLogout != null) {

			log.debug("Stopping auto-logout task");

			autoLogout.cleanup();
			autoLogout = null;
		}
	}
	
	private boolean authenticationSuccessful(AuthenticationResponse response) {
		return response.getLocation() != null;
	}	
}
