/*
 * Waits on a background thread for an active server before authentication is set up. While no
 * server resolves, the worker sleeps for the delay, reports a communication failure and asks
 * again; once a server appears it calls initializeAuthentication. initialize starts the worker and
 * release stops it, and the volatile flags let the worker see a release made from another thread.
 */
package eu.bridalio;

import com.bridalio.safeq.authentication.AuthenticationFacade;
import com.bridalio.terminal.failover.ServerProvider;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

class AuthenticationInitializer {

	private final Log log = LoggerFactory.getLogger(this);
	
	/**
	 * Poll interval in milliseconds; with it, a server that appears only after two failed lookups
	 * is used after roughly 10 seconds.
	 */
	private static final int DEFAULT_DELAY = 5000;
	
	private final ServerProvider serverProvider;
	
	private final AuthenticationFacade authenticationFacade;
	
	private Thread thread;

	private final int delay;
	
	private volatile boolean released = false;
	
	private volatile boolean initialized = false;
	
	AuthenticationInitializer(ServerProvider serverProvider, AuthenticationFacade authenticationFacade) {
		this(serverProvider, authenticationFacade, DEFAULT_DELAY);
	}
	
	AuthenticationInitializer(ServerProvider serverProvider, AuthenticationFacade authenticationFacade, int delay) {
		this.serverProvider = serverProvider;
		this.authenticationFacade = authenticationFacade;
		this.delay = delay;
		this.thread = new Thread(new AuthenticationServerInitializer());
	}
	
	public void initialize() {
		try {
			log.trace("Start authentication initialization.");
			log.trace("Object state. released: ["+released+"], initialized: ["+initialized+"]");
			if (!released) {
				if (initialized) {
					log.trace("Previous thread is still alive. Creating new thread.");
					//It is necessary to use interrupt. Thread.sleep is inside
					thread.interrupt();
					// A Thread can be started only once, so a repeat call interrupts the old
					// worker out of its sleep and builds a fresh one.
					thread = new Thread(new AuthenticationServerInitializer());
				}
				initialized = true;
				thread.start();
			}
			log.trace("Authentication is initialized.");
		} catch (Exception e) {
			log.error("Exception occurred during authentication initialization.", e);
			throw new RuntimeException(e);
		}
	}
	
	public void release() {
		log.trace("Releasing authentication initialization");
		// This flag is never reset, so after release every later initialize only logs and starts
		// nothing.
		this.released = true;
		thread.interrupt();
	}
	
	private class AuthenticationServerInitializer implements Runnable {
		
		public void run() {
			try {
				String server = serverProvider.getActiveServer();
				
				while (server == null && !released) {
					Thread.sleep(delay);
					log.trace("No active server resolved, notifying failed communication");
					serverProvider.onCommunicationFailed();
					server = serverProvider.getActiveServer();
				}
				
				if (released) {
					log.info("Search for active server has been interrupted, stopping initialization.");
				} else {
					log.debug("Initiating authentication at server ["+server+"]");
					authenticationFacade.initializeAuthentication();
				}
				
			} catch (InterruptedException e) {
				log.info("Waiting for active server has been interrupted");
				// Restores the interrupt flag cleared by the exception so that code higher on this
				// thread can still see it.
				Thread.currentThread().interrupt();
			} catch (Exception e) {
				log.error("Waiting for active server has been interrupted", e);
			}
		}
	}
}
