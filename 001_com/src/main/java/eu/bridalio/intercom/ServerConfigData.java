package eu.bridalio.intercom;

import eu.bridalio.utils.StringUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Configuration of the terminal as key = value strings: the lines the server pushes to the
 * configuration port, the launcher arguments, the lines of SafeQTerminal.property and the entries
 * of the servlet's String[] all use the key names below. {@link ConfigData} reads them.
 */
public class ServerConfigData {

	public static final String TERMINAL_ID = "terminalId";
	public static final String PRIMARY_SERVER = "primaryServer";
	/** Server addresses separated by ',' (or ';'). */
	public static final String FAILOVER_SERVERS = "failoverServers";
	/** A {@link com.bridalio.safeq.terminal.SrteFailoverStrategy} name. */
	public static final String FAILOVER_STRATEGY = "failoverStrategy";
	/** Minutes. */
	public static final String FAILOVER_CHECK_INTERVAL = "failoverCheckInterval";
	public static final String TERMINAL_SERVER_PORT = "terminalServerPort";
	public static final String SQTA_PORT = "sqtaPort";
	public static final String SQTA_SECURED = "sqtaSecured";
	public static final String ENTERPRISE = "enterprise";
	public static final String EMULATOR = "emulator";
	public static final String ACCOUNTING_ENABLED = "accountingEnabled";
	public static final String PAYMENT_ENABLED = "paymentEnabled";
	public static final String SESSION_SUMMARY_ENABLED = "sessionSummaryEnabled";
	public static final String SLEEP_IN_SESSION_ENABLED = "sleepInSessionEnabled";
	public static final String CHECK_DEVICE_STATUS = "checkDeviceStatus";
	public static final String SNMP_COMMUNITY = "snmpCommunity";
	public static final String MULTI_LANGUAGE_SUPPORT_ENABLED = "multiLanguageSupportEnabled";
	public static final String WPS_ENABLED = "wpsEnabled";
	public static final String PDF_ROTATION = "pdfRotation";
	/** A {@link com.bridalio.safeq.terminal.rebranding.Rebranding} name. */
	public static final String SYSTEM_REBRANDING = "systemRebranding";
	/** E.g. "%s EUR": %s stands for the amount. */
	public static final String CURRENCY_FORMAT = "currencyFormat";
	public static final String FINISHING_OPTIONS_ENABLED = "finishingOptionsEnabled";
	/** A {@link com.bridalio.safeq.terminal.PrintingApplicationLayout} name. */
	public static final String PRINTING_APPLICATION_LAYOUT = "printingApplicationLayout";
	/** 0-4 or TRACE, DEBUG, INFO, WARN, ERROR. */
	public static final String LOG_LEVEL = "logLevel";

	/** Keys a configuration from the server must hold. */
	private static final String[] REQUIRED = { PRIMARY_SERVER };

	private final Map configuration;

	private ServerConfigData(Map configuration) {
		this.configuration = configuration;
	}

	/**
	 * @return the entries, key to value (both String), sorted by key
	 */
	public Map getConfiguration() {
		return configuration;
	}

	String get(String key) {
		return (String) configuration.get(key);
	}

	void set(String key, String value) {
		configuration.put(key, value);
	}

	public String toString() {
		return configuration.toString();
	}

	/**
	 * Builds the configuration from key/value properties.
	 */
	public static class Builder {

		private final Properties properties;

		public Builder(Properties properties) {
			this.properties = properties;
		}

		/**
		 * @param partial true when the properties need not be a whole configuration (launcher
		 *            arguments, the servlet's entries)
		 * @return the configuration, or null when it is not partial and a required key is
		 *         missing or empty
		 */
		public ServerConfigData build(boolean partial) {
			Map map = new TreeMap();
			for (Iterator iterator = properties.entrySet().iterator(); iterator.hasNext();) {
				Map.Entry entry = (Map.Entry) iterator.next();
				map.put(String.valueOf(entry.getKey()).trim(), String.valueOf(entry.getValue()).trim());
			}
			if (!partial) {
				for (int i = 0; i < REQUIRED.length; i++) {
					if (StringUtils.isNullOrEmpty((String) map.get(REQUIRED[i]))) {
						return null;
					}
				}
			}
			return new ServerConfigData(map);
		}
	}
}
