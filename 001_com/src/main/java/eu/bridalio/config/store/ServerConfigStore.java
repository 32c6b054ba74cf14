/*
 * Reads configuration from the input stream of an already connected socket, as UTF-8 key = value
 * lines, until the stream ends, and builds a ServerConfigData from them. Writing is refused with
 * UnsupportedOperationException.
 */
package eu.bridalio.config.store;

import eu.bridalio.intercom.ServerConfigData;
import eu.bridalio.logger.Logger;
import eu.bridalio.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Properties;

/**
 * Loads configuration from servlet when it is available.
 * 
 */
public class ServerConfigStore implements ConfigStore {

	private static final String SUBSYS = "ServerConfigStore";

	private Socket socket;

	/**
	 * Creates new server config store.
	 * 
	 * @param socket the socket
	 */
	public ServerConfigStore(Socket socket) {
		this.socket = socket;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean store(ServerConfigData config) {
		throw new UnsupportedOperationException("Store to DALP file is not supported.");
	}

	/**
	 * {@inheritDoc}
	 */
	public ServerConfigData load() {
		Logger.writeMessage("Reading configuration from server", SUBSYS, Logger.DEBUG);
		Properties properties = new Properties();
		BufferedReader in = null;
		String line = null;
		try {
			in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			// readLine returns null only when the peer ends the stream, so load blocks until the
			// server closes its side.
			while ((line = in.readLine()) != null) {
				String[] keyval = StringUtils.split(line, "=");
				if (keyval.length >= 2) {
					properties.put(keyval[0].trim(), line.substring(line.indexOf('=') + 1).trim());
				}
			}

		} catch (IOException e) {
			Logger.writeMessage("Error while reading from socket stream", SUBSYS, Logger.ERROR, e);
		} finally {
			try {
				if (in != null) {
					// Closing the reader closes the socket's input stream, which for a
					// java.net.Socket closes the socket itself, so load can read a given socket
					// once.
					in.close();
				}
			} catch (IOException e) {
				Logger.writeMessage("Error while closing socket stream", SUBSYS, Logger.ERROR, e);
			}
		}

		Logger.writeMessage("Configuration received from server: " + properties.toString(), SUBSYS, Logger.DEBUG);

		// Unlike the file store, an empty or failed read still yields a built object rather than
		// null.
		return new ServerConfigData.Builder(properties).build(false);
	}

}
