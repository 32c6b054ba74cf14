package eu.bridalio.config.store;

import eu.bridalio.intercom.ServerConfigData;

import java.util.Properties;

import jp.co.ricoh.dsdk.xlet.XletContext;

/**
 * Config store that takes configuration parameters from init args in DALP
 * application.
 * 
 */
public class DALPConfigStore implements ConfigStore {

	String[] store = null;

	/**
	 * Creates DALP config store.
	 * 
	 * @param context xlet context with DALP arguments
	 */
	public DALPConfigStore(XletContext context) {
		this.store = (String[]) context.getXletProperty("jp.co.ricoh.dsdk.xlet.args");
	}

	/**
	 * {@inheritDoc}
	 */
	public ServerConfigData load() {
		Properties properties = new Properties();
		if (store != null) {
			for (int i = 0; i < store.length; i++) {
				String keyVal = store[i];
				int splitPos = keyVal.indexOf("=");
				if (splitPos > 0) {
					String key = keyVal.substring(0, splitPos).trim();
					String val = "";
					if (keyVal.length() > splitPos)
						val = keyVal.substring(splitPos + 1, keyVal.length()).trim();
					properties.put(key, val);
				}
			}
		}
		return new ServerConfigData.Builder(properties).build(true);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean store(ServerConfigData factConfig) {
		throw new UnsupportedOperationException("Store to DALP file is not supported.");
	}
}
