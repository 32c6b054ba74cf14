/*
 * Thread that accepts TCP connections on the facade's configuration port one at a time, reads a
 * server configuration from each, and applies it. A non-null configuration is merged into a copy
 * of the current ConfigData and saved. If the save succeeds, it becomes the live configuration,
 * the Application is marked initialized, and after a one-second wait a ConfigurationArrivedEvent
 * is dispatched. A failed save or an invalid configuration dispatches an ErrorEvent. interrupt
 * sets the stop flag and closes the server socket, which wakes a blocked accept with an
 * IOException that run logs as a normal stop.
 */
package eu.bridalio.config;

import com.bridalio.safeq.ui.event.ConfigurationArrivedEvent;
import com.bridalio.safeq.ui.event.ErrorEvent;

import eu.bridalio.Application;
import eu.bridalio.ModuleEventDispatcher;
import eu.bridalio.config.store.ServerConfigStore;
import eu.bridalio.intercom.ConfigData;
import eu.bridalio.intercom.ServerConfigData;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.apache.commons.lang.Validate;

class ConfigListener extends Thread {

    private static final int SERVER_WAIT_TIME_MS = 1000;

    private final Log log = LoggerFactory.getLogger(this);

    private final ConfigFacade configFacade;
    private final ModuleEventDispatcher dispatcher;
    /**
     * Volatile because interrupt writes it from another thread while run reads it on every pass.
     */
    private volatile boolean stop = false;
    /**
     * Created lazily inside run, so interrupt may find it still null if called before the first
     * bind.
     */
    private ServerSocket serverSocket;

    public ConfigListener(final ConfigFacade configFacade, final ModuleEventDispatcher dispatcher) {
        super(configFacade.getThreadGroup(), "ConfigListener");
        this.configFacade = configFacade;
        this.dispatcher = dispatcher;
    }

    /**
     * @see java.lang.Thread#interrupt()
     */
    public void interrupt() {
        log.info("Stopping config listener thread");
        super.interrupt();

        this.stop = true;
        // Closing the socket is what releases a thread blocked in ServerSocket.accept; setting the
        // interrupt flag alone does not.
        if (this.serverSocket != null) {
            try {
                this.serverSocket.close();
            } catch (IOException e) {
                log.error("Unable to close configuration server socket", e);
            }
        }
    }

    /**
     * @see java.lang.Thread#run()
     */
    public void run() {
        log.info("Starting config listener thread");
        try {
            while (!this.stop) {
                Socket socket = null;
                if (this.serverSocket == null) {
                    // Bound once, then reused for every later connection.
                    this.serverSocket = new ServerSocket(this.configFacade.getConfigPort());
                }
                socket = this.serverSocket.accept();
                // Handled on this thread, so the next connection waits until this message is
                // processed and its socket closed.
                handleConfigurationMessage(socket);
            }

        } catch (IOException e) {
            if (this.stop) {
                log.info("Configuration listener stopped");
            } else {
                log.error("Error accepting connection from SQ server", e);
            }
        } finally {
            try {
                if (this.serverSocket != null) this.serverSocket.close();
            } catch (IOException e) {
                log.error("Unable to close listening port");
            }
        }
    }

    /** Processes configuration message from socket and closes the socket afterwards
     */
    private void handleConfigurationMessage(final Socket socket) {
        log.info("Configuration received from SQ");
        // A null socket throws IllegalArgumentException before the try, so the finally close is
        // not reached.
        Validate.notNull(socket, "Configuration socket cannot be null");
        try {
            log.debug("Processing configuration data...");
            final ServerConfigStore configStore = new ServerConfigStore(socket);
            final ServerConfigData newConfiguration = configStore.load();
            if (newConfiguration != null) {
                // Built from the current ConfigData so terminal data is kept and only the server
                // configuration is replaced.
                final ConfigData conf = new ConfigData(this.configFacade.getConfigData());
                conf.setConfiguration(newConfiguration);

                log.debug("Storing configuration data...");
                // Saved before it is applied: if the store fails, the in-memory configuration and
                // the initialized flag stay unchanged.
                if (configFacade.saveConfig(conf)) {
                    configFacade.setConfigData(conf);

                    log.debug("Setting application initialized...");
                    Application.getInstance().setInitialized(true);

                    // The one-second pause comes before the event is dispatched.
                    waitForServer();
                    dispatcher.dispatch(new ConfigurationArrivedEvent());
                } else {
                    log.error("Cannot save the configuration file");
                    dispatcher.dispatch(new ErrorEvent("txtConfigFailed", false));
                }
            } else {
                log.error("Received invalid configuration from the server "
                        + socket.getRemoteSocketAddress().toString());
                dispatcher.dispatch(new ErrorEvent("txtConfigFailed", false));
            }

        } finally {
            try {
                // Closed on every path through the try, success or failure.
                socket.close();
            } catch (IOException e) {
                log.error("Error while closing sockets", e);
            }
        }
    }

    /** Waits SERVER_WAIT_TIME_MS milliseconds so the server can update its view of installed terminals */
    private void waitForServer() {
        try {
            log.debug("Waiting for remote server to finish installation and refresh list of installed terminals");
            Thread.sleep(SERVER_WAIT_TIME_MS);
        } catch (InterruptedException e) {
            log.error("Waiting for server was interrupted");
            // Restores the interrupt flag cleared by sleep; the stop flag set by interrupt is what
            // ends the accept loop.
            Thread.currentThread().interrupt();
        }
    }
}
