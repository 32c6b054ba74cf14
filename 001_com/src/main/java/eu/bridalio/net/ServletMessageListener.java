/*
 * Handles messages that the servlet sends to the client through ComManager, choosing the action by
 * payload type. Text messages are commands matched by prefix: log listing and deletion, a config
 * request, a card swipe and a readiness query. String arrays carry new configuration, and byte
 * arrays hold a serialized print or accounting request. Replies and acknowledgements go back
 * through the shared ServletCommander, while card swipes drive the session and authentication
 * facades.
 */
package eu.bridalio.net;

import com.bridalio.safeq.authentication.AuthenticationFacade;
import com.bridalio.safeq.authentication.CardReaderBlocker;
import com.bridalio.safeq.authentication.entity.AuthCredentials;
import com.bridalio.safeq.print.PrintService;
import com.bridalio.safeq.service.DefaultServiceRegistry;
import com.bridalio.safeq.session.SessionFacade;
import com.bridalio.safeq.terminal.accounting.sret.StartAccountingRequest;
import com.bridalio.safeq.terminal.printing.sret.DirectPrintRequest;
import com.bridalio.safeq.terminal.printing.sret.OfflinePrintRequest;

import com.bridalio.safeq.ui.event.ConfigurationArrivedEvent;

import eu.bridalio.Application;
import eu.bridalio.ModuleEventDispatcher;
import eu.bridalio.config.ConfigFacade;
import eu.bridalio.intercom.ConfigData;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.Logger;
import eu.bridalio.logger.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

import jp.co.ricoh.dsdk.osgi.service.comManager.MessageListener;

/**
 * Listener for receiving messages from servlet.
 * 
 */
class ServletMessageListener implements MessageListener {

	private final Log log = LoggerFactory.getLogger(this);

	private final ConfigFacade configFac;

	private final ServletCommander commander;

	private final SessionFacade sessionFacade;

	private final CardReaderBlocker cardBlocker;
	
	private AuthenticationFacade authenticationFacade;

	private final ModuleEventDispatcher dispatcher;

	/**
	 * Creates new listener.
	 * 
	 * @param configFac configuration facade
	 * @param sessFac session facade for controlling session state
	 * @param servletCommander controller for sending messages to servlet
	 * @param cardReaderBlocker card reader blocker
	 * @param authenticationFacade facade for user authentication
	 * @param dispatcher dispatcher of the intercom facade's module events
	 */
	public ServletMessageListener(ConfigFacade configFac, SessionFacade sessFac, ServletCommander servletCommander, CardReaderBlocker cardReaderBlocker, AuthenticationFacade authenticationFacade, ModuleEventDispatcher dispatcher) {
		this.configFac = configFac;
		this.commander = servletCommander;
		this.sessionFacade = sessFac;
		this.cardBlocker = cardReaderBlocker;
		this.authenticationFacade = authenticationFacade;
		this.dispatcher = dispatcher;
	}

	/**
	 * {@inheritDoc}
	 */
	public void processor(Object oMessage) {

		// Payloads of any other type fall through every branch and are ignored without a log
		// entry.
		if (oMessage instanceof String) {
			log.debug("<<S-X<< " + oMessage);
			processIncomingMessage((String) oMessage);

		} else if (oMessage instanceof byte[]) {
			processByteArray((byte[]) oMessage);

		} else if (oMessage instanceof String[]) {
			processConfigData(ConfigData.deserialize((String[]) oMessage));
		}
	}

	private void processByteArray(byte[] buf) {
		String errorMessage = null;
		ByteArrayInputStream bis = null;
		ObjectInput in = null;
		Throwable throwable = null;
		try {
			bis = new ByteArrayInputStream(buf);
			in = new ObjectInputStream(bis);
			Object object = in.readObject();
			// A non-null object of any class other than the three below is read but ignored. Only
			// a null object is reported as an error.
			if (object != null) {
				if (object instanceof DirectPrintRequest) {
					processDirectPrintRequest((DirectPrintRequest) object);
				} else if (object instanceof OfflinePrintRequest) {
					processOfflinePrintRequest((OfflinePrintRequest) object);
				} else if (object instanceof StartAccountingRequest[]) {
					processStartAccountingRequest((StartAccountingRequest[]) object);
				}
			} else {
				errorMessage = "Object is null.";
			}
		} catch (ClassNotFoundException cnfe) {
			errorMessage = "Class of a serialized object cannot be found.";
			throwable = cnfe;
		} catch (InvalidClassException ice) {
			errorMessage = "Something is wrong with a class used by serialization.";
			throwable = ice;
		} catch (StreamCorruptedException sce) {
			errorMessage = "Control information in the stream is inconsistent.";
			throwable = sce;
		} catch (OptionalDataException ode) {
			errorMessage = "Primitive data was found in the stream instead of objects.";
			throwable = ode;
		} catch (IOException ioe) {
			errorMessage = "I/O exception occurred.";
			throwable = ioe;
		} finally {
			// The object stream is closed before the byte stream it wraps. Both helpers accept
			// null, so if the ObjectInputStream constructor fails, in stays null and only bis is
			// closed.
			closeObjectInput(in);
			closeInputStream(bis);
		}

		if (errorMessage != null) {
			log.error("Unable to deserialize object from request, " + errorMessage, throwable);
		}
	}

	private void processDirectPrintRequest(DirectPrintRequest printRequest) {
		log.info("<<S-X<< Direct print request received " + printRequest);
		DefaultServiceRegistry.getInstance().getPrintService().print(printRequest);

	}

	private void processOfflinePrintRequest(OfflinePrintRequest printRequest) {
		log.info("<<S-X<< Offline print request received " + printRequest);
		DefaultServiceRegistry.getInstance().getPrintService().prepare(printRequest);

	}

	private void processStartAccountingRequest(StartAccountingRequest[] accountingRequests) {
		log.info("<<S-X<< Start accounting request received");
		try {
			final PrintService printService = DefaultServiceRegistry.getInstance().getPrintService();
			// Each request is prepared in its own try, so a failing request is logged and the
			// remaining ones are still prepared.
			for (int i = 0; i < accountingRequests.length; i++) {
				try {
					printService.prepare(accountingRequests[i]);
				} catch (Exception e) {
					log.error("Start accounting preparation has finished with error", e);
				}
			}
		} catch (Exception e) {
			// This is reached when the print service cannot be obtained or accountingRequests is
			// null, before any request is prepared.
			log.error("Start accounting preparation has finished with error", e);
		} finally {
			// ACC_PROCESSED is sent in finally, so the servlet gets the acknowledgement whether
			// preparation fully succeeded, partly failed or failed entirely.
			commander.sendMessage(ServletCommander.ACC_PROCESSED);
		}
		
		log.debug("Processing of accounting request has finished.");
	}
	
	private void closeInputStream(InputStream is) {
		try {
			if (is != null) {
				is.close();
			}
		} catch (IOException ex) {
			log.error("I/O exception while closing InputStream occurred.", ex);
		}
	}
	
	private void closeObjectInput(ObjectInput oi) {
		try {
			if (oi != null) {
				oi.close();
			}
		} catch (IOException ex) {
			log.error("I/O exception while closing object output occurred.", ex);
		}
	}

	private void processConfigData(ConfigData received) {
		log.debug("Received configuration data from servlet: " + received);
		// Starts from a ConfigData built from the current config and overwrites its configuration
		// part with the received values.
		ConfigData cData = new ConfigData(configFac.getConfigData());
		cData.setConfiguration(received.getConfiguration());
		// The merged data is saved before it becomes the live config. Then the application is
		// marked initialized, listeners get ConfigurationArrivedEvent, and the merged data is sent
		// back to the servlet.
		configFac.saveConfig(cData);
		configFac.setConfigData(cData);
		Application.getInstance().setInitialized(true);
		dispatcher.dispatch(new ConfigurationArrivedEvent());
		commander.sendMessage(cData.serialize());
	}

	private void processIncomingMessage(String incMessage) {
		try {
			// Commands are matched by prefix, so trailing text is allowed and unknown text is
			// ignored. No command word starts with another, so the branch order does not change
			// which one matches.
			if (incMessage.startsWith(ServletCommander.LOGS)) {
				commander.sendMessage(ServletCommander.LOGS + " " + Logger.getExistingLogFiles());
			} else if (incMessage.startsWith(ServletCommander.DELETE_LOGS)) {
				Logger.deleteFiles();
			} else if (incMessage.startsWith(ServletCommander.CONFIG)) {
				commander.sendMessage(configFac.getConfigData().serialize());
			} else if (incMessage.startsWith(ServletCommander.CARD)) {
				// The card number starts one character after CARD, which skips a separator: CARD
				// 1234 gives 1234. A bare CARD makes substring throw, and the catch below logs
				// that.
				processCardSwipe(incMessage.substring(ServletCommander.CARD.length() + 1));
			} else if (incMessage.startsWith(ServletCommander.IS_XLET_READY)) {
				// Readiness needs both an Application instance and its initialized flag, which
				// processConfigData sets once configuration has arrived.
				if (Application.getInstance() != null && Application.getInstance().isInitialized()) {
					commander.sendMessage(ServletCommander.XLET_READY);
				} else {
					commander.sendMessage(ServletCommander.XLET_NOT_READY);
				}
			}
		} catch (Exception ex) {
			log.error("Throwable exception in processIncomingMessage", ex);
		}
	}

	/**
	 * Synchronized so that two swipes cannot interleave their checks of session and authentication
	 * state. The checks run in priority order. A blocked reader drops the swipe, an active session
	 * is logged out, an initializing session is terminated and a running authentication is
	 * cancelled. Only when none of these applies does the card start a new authentication.
	 */
	private synchronized void processCardSwipe(String cardNumber) {
		if (cardBlocker.isBlocked()) {
			log.warn("Card reading is temporarily blocked, the card swipe won't be processed");
			return;
		}

		if (sessionFacade.isSessionActive()) {
			// log out user currently logged in
			log.info("Card swipe to terminate active session");
			sessionFacade.logoutSession();
		} else if (sessionFacade.isSessionInitialized()) {
			log.info("Card swipe to terminate session initialization");
			sessionFacade.terminateSession();
		} else if (authenticationFacade.isAuthenticating()) {
			log.info("Card swipe to cancel authentication");
			authenticationFacade.cancel();
		} else {
			log.info("Card swipe to initiate a session");
			AuthCredentials credentials = new AuthCredentials(cardNumber);
			authenticationFacade.authenticate(credentials);
		}
	}

}
