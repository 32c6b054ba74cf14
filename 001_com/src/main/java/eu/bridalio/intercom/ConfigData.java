/*
 * Holds the terminal's device values and its server configuration, and converts them to and from
 * the servlet's String[] of "key=value" entries. deserialize parses the entries, takes out the
 * four device keys and hands the rest to ServerConfigData.Builder as a partial configuration.
 * serialize writes the device values first and then the server entries. The getters read single
 * keys through get and parse numbers, booleans and enum names, falling back to defaults when a key
 * is not set.
 */
package eu.bridalio.intercom;

import com.bridalio.safeq.terminal.PrintingApplicationLayout;
import com.bridalio.safeq.terminal.SrteFailoverStrategy;
import com.bridalio.safeq.terminal.rebranding.Rebranding;

import eu.bridalio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Configuration of the running terminal: the device's own values (serial number, version, scan
 * folder, small device) and the {@link ServerConfigData} the server gives. Every getter reads one
 * key of the server configuration; missing values give the defaults named at each getter.
 */
public class ConfigData {

	/** Keys of the device's own values in the servlet's String[]. */
	static final String TERMINAL_SN = "terminalSn";
	static final String VERSION = "version";
	static final String ROOT_SCAN_FOLDER = "rootScanFolder";
	static final String SMALL_MFP = "smallMfp";

	private static final int DEFAULT_FAILOVER_CHECK_INTERVAL = 5;
	private static final String DEFAULT_SNMP_COMMUNITY = "public";

	private final String terminalSn;
	private final String version;
	private final String rootScanFolder;
	private final boolean smallMfp;
	private ServerConfigData configuration;

	public ConfigData(String terminalSn, String version, String rootScanFolder, ServerConfigData configuration, boolean smallMfp) {
		this.terminalSn = terminalSn;
		this.version = version;
		this.rootScanFolder = rootScanFolder;
		this.configuration = configuration;
		this.smallMfp = smallMfp;
	}

	/**
	 * The copy gets the same ServerConfigData instance, so setFailoverServers called on either
	 * object changes what both of them read.
	 */
	public ConfigData(ConfigData other) {
		this(other.terminalSn, other.version, other.rootScanFolder, other.configuration, other.smallMfp);
	}

	/**
	 * Reads the servlet's entries, each "key=value" (what {@link #serialize()} gives).
	 */
	public static ConfigData deserialize(String[] data) {
		Properties properties = new Properties();
		for (int i = 0; data != null && i < data.length; i++) {
			// Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c"; entries without
			// '=' or starting with it (an empty key) are skipped.
			int pos = data[i] == null ? -1 : data[i].indexOf('=');
			if (pos > 0) {
				properties.put(data[i].substring(0, pos).trim(), data[i].substring(pos + 1).trim());
			}
		}
		// Removing the device keys keeps them out of the ServerConfigData map, so serialize does
		// not write them a second time among the server entries.
		String sn = (String) properties.remove(TERMINAL_SN);
		String version = (String) properties.remove(VERSION);
		String scanFolder = (String) properties.remove(ROOT_SCAN_FOLDER);
		// Only "true", in any case, marks a small device; a missing or different value gives
		// false.
		boolean small = "true".equalsIgnoreCase((String) properties.remove(SMALL_MFP));
		// Built as partial, so the builder skips the required-key check and does not return null
		// here.
		return new ConfigData(sn, version, scanFolder, new ServerConfigData.Builder(properties).build(true), small);
	}

	/**
	 * @return "key=value" entries: the device's own values, then the server configuration
	 */
	public String[] serialize() {
		List entries = new ArrayList();
		addEntry(entries, TERMINAL_SN, terminalSn);
		addEntry(entries, VERSION, version);
		addEntry(entries, ROOT_SCAN_FOLDER, rootScanFolder);
		// smallMfp is written as "true" or "false", which deserialize reads back to the same
		// value.
		addEntry(entries, SMALL_MFP, String.valueOf(smallMfp));
		// The server entries come out in key order, because the builder stores them in a TreeMap.
		for (Iterator iterator = configuration.getConfiguration().entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			addEntry(entries, (String) entry.getKey(), (String) entry.getValue());
		}
		return (String[]) entries.toArray(new String[entries.size()]);
	}

	private static void addEntry(List entries, String key, String value) {
		// Null values are left out, so after deserialize those keys read as not set, which gives
		// null again.
		if (value != null) {
			entries.add(key + "=" + value);
		}
	}

	public ServerConfigData getConfiguration() {
		return configuration;
	}

	public void setConfiguration(ServerConfigData configuration) {
		this.configuration = configuration;
	}

	public String getVersion() {
		return version;
	}

	public String getRootScanFolder() {
		return rootScanFolder;
	}

	public boolean isSmallMfp() {
		return smallMfp;
	}

	/** The terminal id the server knows this terminal by; the device's serial number when not set. */
	public String getServerTerminalId() {
		String id = get(ServerConfigData.TERMINAL_ID);
		return id == null ? terminalSn : id;
	}

	/** Null when not set. */
	public String getPrimaryServer() {
		return get(ServerConfigData.PRIMARY_SERVER);
	}

	/** The failover servers; empty when not set. */
	public List getFailoverServers() {
		List servers = new ArrayList();
		String value = get(ServerConfigData.FAILOVER_SERVERS);
		if (value != null) {
			// Either ',' or ';' separates servers; parts are trimmed and empty ones dropped, e.g.
			// "a, b;;c" gives [a, b, c].
			String[] parts = value.split("[,;]");
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].trim().length() > 0) {
					servers.add(parts[i].trim());
				}
			}
		}
		return servers;
	}

	public void setFailoverServers(List servers) {
		// Joins with ',' only; an empty list stores "", which getFailoverServers reads back as no
		// servers.
		StringBuffer value = new StringBuffer();
		for (Iterator iterator = servers.iterator(); iterator.hasNext();) {
			value.append(iterator.next());
			if (iterator.hasNext()) {
				value.append(',');
			}
		}
		configuration.set(ServerConfigData.FAILOVER_SERVERS, value.toString());
	}

	/** The primary server first, then the failover servers other than it. */
	public List getAvailableServers() {
		List servers = new ArrayList();
		String primary = getPrimaryServer();
		// An empty primary is skipped just like a missing one.
		if (primary != null && primary.length() > 0) {
			servers.add(primary);
		}
		for (Iterator iterator = getFailoverServers().iterator(); iterator.hasNext();) {
			Object server = iterator.next();
			// Duplicates are dropped by equals, and the first position wins: primary "a" with
			// failover "b,a,b" gives [a, b].
			if (!servers.contains(server)) {
				servers.add(server);
			}
		}
		return servers;
	}

	/** Null when not set or not a known strategy name. */
	public SrteFailoverStrategy getFailoverStrategy() {
		String value = get(ServerConfigData.FAILOVER_STRATEGY);
		try {
			// The value is upper-cased before the lookup, and a name matching no constant gives
			// null instead of an exception.
			return value == null ? null : SrteFailoverStrategy.valueOf(value.toUpperCase());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * In minutes, 5 when not set.
	 *
	 * @throws NumberFormatException when the value is not a number
	 */
	public int getFailoverCheckInterval() {
		String value = get(ServerConfigData.FAILOVER_CHECK_INTERVAL);
		// An empty value also gives the default of 5; any other non-numeric value throws from
		// parseInt.
		return StringUtils.isNullOrEmpty(value) ? DEFAULT_FAILOVER_CHECK_INTERVAL : Integer.parseInt(value);
	}

	/** 0 when not set. */
	public int getTerminalServerPort() {
		return getInt(ServerConfigData.TERMINAL_SERVER_PORT);
	}

	/** 0 when not set. */
	public int getSqtaPort() {
		return getInt(ServerConfigData.SQTA_PORT);
	}

	public boolean isSqtaSecured() {
		return getBoolean(ServerConfigData.SQTA_SECURED);
	}

	public boolean isEnterprise() {
		return getBoolean(ServerConfigData.ENTERPRISE);
	}

	public boolean isEmulator() {
		return getBoolean(ServerConfigData.EMULATOR);
	}

	public boolean isAccountingEnabled() {
		return getBoolean(ServerConfigData.ACCOUNTING_ENABLED);
	}

	public boolean isPaymentEnabled() {
		return getBoolean(ServerConfigData.PAYMENT_ENABLED);
	}

	public boolean isSessionSummaryEnabled() {
		return getBoolean(ServerConfigData.SESSION_SUMMARY_ENABLED);
	}

	public boolean isSleepInSessionEnabled() {
		return getBoolean(ServerConfigData.SLEEP_IN_SESSION_ENABLED);
	}

	public boolean checkDeviceStatus() {
		return getBoolean(ServerConfigData.CHECK_DEVICE_STATUS);
	}

	/** "public" when not set. */
	public String getSnmpCommunity() {
		String value = get(ServerConfigData.SNMP_COMMUNITY);
		return StringUtils.isNullOrEmpty(value) ? DEFAULT_SNMP_COMMUNITY : value;
	}

	public boolean isMultiLanguageSupportEnabled() {
		return getBoolean(ServerConfigData.MULTI_LANGUAGE_SUPPORT_ENABLED);
	}

	public boolean isWpsEnabled() {
		return getBoolean(ServerConfigData.WPS_ENABLED);
	}

	public boolean isPdfRotation() {
		return getBoolean(ServerConfigData.PDF_ROTATION);
	}

	public boolean isFinishingOptionsEnabled() {
		return getBoolean(ServerConfigData.FINISHING_OPTIONS_ENABLED);
	}

	/** Rebranding.NONE when not set or unknown. */
	public Rebranding getSystemRebranding() {
		String value = get(ServerConfigData.SYSTEM_REBRANDING);
		try {
			// Upper-cased before the lookup, as in getFailoverStrategy; an unknown name falls back
			// to NONE instead of throwing.
			return StringUtils.isNullOrEmpty(value) ? Rebranding.NONE : Rebranding.valueOf(value.toUpperCase());
		} catch (IllegalArgumentException e) {
			return Rebranding.NONE;
		}
	}

	/** ALL_IN_ONE when not set or unknown. */
	public PrintingApplicationLayout getPrintingApplicationLayout() {
		String value = get(ServerConfigData.PRINTING_APPLICATION_LAYOUT);
		try {
			return StringUtils.isNullOrEmpty(value) ? PrintingApplicationLayout.ALL_IN_ONE : PrintingApplicationLayout.valueOf(value.toUpperCase());
		} catch (IllegalArgumentException e) {
			return PrintingApplicationLayout.ALL_IN_ONE;
		}
	}

	/** Null when not set. */
	public String getCurrencyFormat() {
		return get(ServerConfigData.CURRENCY_FORMAT);
	}

	/** Null when not set. */
	public String getLogLevel() {
		return get(ServerConfigData.LOG_LEVEL);
	}

	public String toString() {
		return new StringBuffer().append("ConfigData [terminalSn=").append(terminalSn).append(", version=").append(version)
				.append(", rootScanFolder=").append(rootScanFolder).append(", smallMfp=").append(smallMfp)
				.append(", configuration=").append(configuration).append("]").toString();
	}

	private String get(String key) {
		// With a null configuration every key reads as not set, so each getter gives its not-set
		// result; getServerTerminalId then gives the serial number.
		return configuration == null ? null : configuration.get(key);
	}

	private int getInt(String key) {
		String value = get(key);
		// An empty value counts as not set and gives 0; a non-numeric value throws
		// NumberFormatException to the caller.
		return StringUtils.isNullOrEmpty(value) ? 0 : Integer.parseInt(value);
	}

	private boolean getBoolean(String key) {
		// Only "true", in any case, counts as set; "yes", "1" or a missing value give false.
		return "true".equalsIgnoreCase(get(key));
	}
}
