/*
 * Persists configuration as a UTF-8 text file with one key = value line per entry, and reads it
 * back into properties that are passed to the ServerConfigData builder. store writes every entry
 * of the configuration map and reports an I/O failure as false. load parses lines of the same
 * shape, so a file written by store loads back with trimmed keys and values.
 */
package eu.bridalio.config.store;

import eu.bridalio.intercom.ServerConfigData;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;
import eu.bridalio.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * File implementation of configuration store.
 * 
 */
public class FileConfigStore implements ConfigStore {

	private final transient Log log = LoggerFactory.getLogger(this);

	private File file;

	/**
	 * Creates new configuration store based on passed file.
	 * @param file the file
	 */
	public FileConfigStore(File file) {
		this.file = file;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean store(ServerConfigData config) {
		OutputStreamWriter out = null;
		// result starts true and is cleared only by a caught write or open exception; a failure
		// while closing is logged but leaves it unchanged.
		boolean result = true;
		try {
			out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			Iterator ite = config.getConfiguration().entrySet().iterator();
			while (ite.hasNext()) {
				Map.Entry pairs = (Map.Entry) ite.next();

				out.write(pairs.getKey() + " = " + pairs.getValue() + "\n");

			}

		} catch (FileNotFoundException e) {
			log.error("Error when opening properties file", e);
			result = false;
		} catch (IOException e) {
			log.error("Error when saving/closing properties file", e);
			result = false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				log.error("Error when closing configuration file", e);
			}
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public ServerConfigData load() {
		BufferedReader in = null;
		Properties properties = new Properties();
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line = null;
			while ((line = in.readLine()) != null) {
				String[] keyval = StringUtils.split(line, "=");
				if (keyval.length >= 2) {
					// The value is all text after the first '=', so a line like url = a=b keeps
					// a=b whole rather than taking a single split piece.
					properties.put(keyval[0].trim(), line.substring(line.indexOf('=') + 1).trim());
				}
			}
		} catch (FileNotFoundException e) {
			log.warn("Unable to find file " + file);
		} catch (IOException e) {
			log.error("Unable to load properties from config file " + file);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				log.error("Error when closing configuration file", e);
			}
		}
		// A missing or empty file, or one with no key = value lines, ends here with no entries, so
		// callers get null instead of a config built from nothing.
		if (properties.isEmpty()) {
			return null;
		}
		return new ServerConfigData.Builder(properties).build(false);
	}

}
