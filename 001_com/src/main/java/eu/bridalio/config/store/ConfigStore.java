package eu.bridalio.config.store;

import eu.bridalio.intercom.ServerConfigData;

/**
 * Configuration store.
 * 
 */
public interface ConfigStore {

	/**
	 * Stores client configuration.
	 * 
	 * @param configuration configuration data
	 * @return true if configuration was saved, false otherwise
	 */
	boolean store(ServerConfigData configuration);

	/**
	 * Loads client configuration.
	 * 
	 * @return client configuration
	 */
	ServerConfigData load();

}
