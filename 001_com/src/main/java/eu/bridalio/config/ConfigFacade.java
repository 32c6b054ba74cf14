/*
 * Holds the terminal's configuration, together with settings taken once from Xlet properties and
 * launch arguments. The constructor takes the version from the first argument and options from
 * KEY=value arguments, builds ConfigData from the DALP store, replaces it with the property file's
 * contents if that file loads, and creates, but does not start, a ConfigListener. initialize
 * starts the listener. When a configuration arrives, the listener calls saveConfig and then
 * setConfigData, which tells registered ConfigurationUpdateListeners about the old and new data
 * before it swaps the volatile field and reconfigures logging. release deletes the scan folder of
 * the current configuration and interrupts the listener.
 */
package eu.bridalio.config;

import com.bridalio.safeq.communication.exception.InvalidConfigurationException;
import com.bridalio.safeq.communication.exception.SerializationException;
import com.bridalio.safeq.communication.terminalserver.serialization.PrimitiveParser;

import eu.bridalio.AbstractModuleFacade;
import eu.bridalio.config.store.DALPConfigStore;
import eu.bridalio.config.store.FileConfigStore;
import eu.bridalio.intercom.ConfigData;
import eu.bridalio.intercom.ServerConfigData;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.Logger;
import eu.bridalio.logger.LoggerFactory;
import eu.bridalio.utils.FileUtils;
import eu.bridalio.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.co.ricoh.dsdk.xlet.XletContext;

/** This class is the interface for communication with configuration */
public class ConfigFacade extends AbstractModuleFacade {

    /**
     * Stored directly in the Xlet home directory.
     */
    private static final String CONFIG_FILENAME = "SafeQTerminal.property";
    private static final int DEFAULT_CONFIGURATION_PORT = 64098;
    private static final String DEFAULT_SERVLET_ID = "320000012";
    private static final long ACCOUNTING_TIMEOUT = 5000L;
    /**
     * Model names compared case-insensitively against the dsdk.machine.model.name system property;
     * used only when no SMALL_DEVICE_IDS argument is given.
     */
    private static final String[] DEFAULT_SMALL_DEVICE_IDS = {"4B0002", "5B0001", "5B0002", "5C0002", "5E0002", "620001", "670002", "750002", "700004", "790001", "790002", "880001", "880002", "8B0001", "8D0004", "8B0002", "990004", "990003"};
    private static final boolean DEFAULT_SERVER_CERTIFICATE_VALIDATION = false;

    private transient final Log log = LoggerFactory.getLogger(this);

    private final File homeDir;
    private final FileConfigStore fileStore;
    private final String version;
    private final String terminalSn;
    /**
     * A synchronized list, so add and remove lock it; setConfigData holds the same lock while it
     * iterates.
     */
    private final List listeners = Collections.synchronizedList(new ArrayList());
    private final ThreadGroup tg;
    private final int configPort;
    private final long accoutingTimeout;
    private final ConfigListener configListener;

    private final String servletProductID;
    private final String[] smallDeviceIDs;

    // modifiable from the config listener thread, non-blocking use by other threads
    private volatile ConfigData configData;

    private final String installedPath;
    private final boolean serverCertificateValidationEnabled;

    /** Constructor, it creates the configuration listener for incoming socket connections */
    public ConfigFacade(final XletContext context) {
        final String[] args = (String[]) context.getXletProperty("jp.co.ricoh.dsdk.xlet.args");
        // The first launch argument is the version; with no arguments it is "N/A".
        this.version      = (args != null && args.length > 0) ? args[0] : "N/A";
        // If the serial-code property is absent, string concatenation yields "SQRTnull".
        this.terminalSn   = "SQRT" + System.getProperty("dsdk.machine.serialcode");

        this.tg = (ThreadGroup) context.getXletProperty("jp.co.ricoh.dsdk.xlet.threadGroup");
        this.homeDir = new File((String) context.getXletProperty("jp.co.ricoh.dsdk.xlet.home"));

        this.installedPath = (String) context.getXletProperty("jp.co.ricoh.dsdk.xlet.installedPath");

        //read custom parameters
        String port = getDalpArgument(args, "CONF_PORT");
        // A non-numeric CONF_PORT makes parseInt throw NumberFormatException out of the
        // constructor.
        this.configPort = (port == null) ? DEFAULT_CONFIGURATION_PORT : Integer.parseInt(port);

        String timeout = getDalpArgument(args, "ACCOUNTING_TIMEOUT");
        this.accoutingTimeout = (timeout == null) ? ACCOUNTING_TIMEOUT : Long.parseLong(timeout);

        String servletID = getDalpArgument(args, "SERVLET_ID");
        this.servletProductID = (servletID == null) ? DEFAULT_SERVLET_ID : servletID;

        String[] smallDeviceIDs = StringUtils.split(getDalpArgument(args, "SMALL_DEVICE_IDS"), ";");
        // Must be assigned before isSmallMfp runs below, because isSmallMfp iterates over this
        // field.
        this.smallDeviceIDs = (smallDeviceIDs == null) ? DEFAULT_SMALL_DEVICE_IDS : smallDeviceIDs;

        final String serverCertificateValidationEnabledArgument = getDalpArgument(args, "enableServerCertificateValidation");
        // A value that cannot be parsed fails construction with InvalidConfigurationException.
        this.serverCertificateValidationEnabled = setServerCertificateValidationEnabled(serverCertificateValidationEnabledArgument);

        // Scans go under the Xlet home, for example home + separator + "scans".
        final String rootScanFolder = (String) context.getXletProperty("jp.co.ricoh.dsdk.xlet.home") + File.separator + "scans";

        DALPConfigStore dalpStore = new DALPConfigStore(context);
        ServerConfigData serverConfiguration = dalpStore.load();

        // The DALP-based configuration is the fallback if the property file gives nothing.
        this.configData = new ConfigData(terminalSn, version, rootScanFolder, serverConfiguration, isSmallMfp());
        this.fileStore = new FileConfigStore(new File(
                (String) context.getXletProperty("jp.co.ricoh.dsdk.xlet.home"),
                CONFIG_FILENAME));
        // load configuration if available; read here, before the other facades are built from this one
        ServerConfigData data = this.fileStore.load();

        // A loaded property file takes precedence over the DALP configuration.
        if (data != null) {
            configData = new ConfigData(this.terminalSn, this.version, rootScanFolder, data, isSmallMfp());
            log.info("Config facade initialized with configuration " + this.configData);
            // configure logging level
            Logger.configure(this.configData);
        } else {
            log.info("Configuration file not found yet");
        }

        // Uses the dispatcher inherited from the superclass. The listener thread is only created
        // here; initialize starts it.
        this.configListener = new ConfigListener(this, this.dispatcher);
    }

    public String getInstalledPath() {
        return installedPath;
    }

    public void addConfigUpdateListener(final ConfigurationUpdateListener listener) {
        this.listeners.add(listener);
    }

    public void removeConfigUpdateListener(final ConfigurationUpdateListener listener) {
        this.listeners.remove(listener);
    }




    /** Initialize facade */
    public void initialize() {
        // Starts the listener thread, so it must be called at most once: a second Thread.start
        // throws IllegalThreadStateException.
        log.info("Initializing config facade with default configuration and listening on port " + this.configPort);
        // clear scan file cache
        FileUtils.cleanTempDirectory();

        //start listening on incoming SQ intercom requests
        this.configListener.start();
    }

    /**
     * Stores configuration to file
     *
     * @return true if successful
     */
    public boolean saveConfig(final ConfigData cData) {
        log.debug("Trying to save configuration: " + ((this.fileStore == null) ? "null" : "ok"));

        // Only the server part of the ConfigData is written; the boolean result decides whether
        // ConfigListener applies the new data.
        return this.fileStore.store(cData.getConfiguration());
    }

    /**
     * Matches by prefix and returns the first hit, trimmed after the first '='. "CONF_PORT=65000"
     * gives "65000"; "CONF_PORT" with no '=' gives the whole string, because indexOf returns -1
     * and the substring starts at 0. A longer name that starts with the same prefix also matches.
     */
    private String getDalpArgument(final String[] args, final String argumentName) {
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (args[i].startsWith(argumentName)) {
                    return args[i].substring(args[i].indexOf("=") + 1, args[i].length()).trim();
                }
            }
        }
        return null;
    }

    public ConfigData getConfigData() {
        return configData;
    }

    public void setConfigData(final ConfigData cData) {
        log.debug("Setting configuration data " + cData);
        synchronized (listeners) {
            final Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                final ConfigurationUpdateListener listener = (ConfigurationUpdateListener) iterator.next();
                // Listeners run while configData still holds the old value, so getConfigData
                // inside a callback returns the previous configuration. Adds and removes on other
                // threads wait until every callback has finished.
                listener.onConfigChange(configData, cData);
            }
        }
        // Only after all listeners return is the volatile field replaced, and other threads read
        // the new value from then on.
        this.configData = cData;
        // configure logging level
        Logger.configure(this.configData);
    }

    public ThreadGroup getThreadGroup() {
        return tg;
    }

    public File getHomeDir() {
        return homeDir;
    }

    public void release() {
        log.info("Releasing config facade");
        // The folder comes from the current configData, so it is deleted before the listener is
        // stopped.
        final File rootScansFolder = new File(configData.getRootScanFolder());
        FileUtils.delete(rootScansFolder);
        configListener.interrupt();
        log.info("Config facade released");
    }

    public int getConfigPort() {
        return configPort;
    }

    public long getAccountingTimeout() {
        log.trace("Return accouting timeout: [" + accoutingTimeout + "]");
        return accoutingTimeout;
    }

    public String getServletProductID() {
        return servletProductID;
    }

    private boolean isSmallMfp() {
        final String modelName = System.getProperty("dsdk.machine.model.name");
        log.debug("Using model name: " + modelName);
        boolean isSmallMfp = false;
        for (int i = 0; i < smallDeviceIDs.length; i++) {
            // A null model name never matches, because equalsIgnoreCase(null) is false, so the
            // device is then treated as not small.
            if (smallDeviceIDs[i].equalsIgnoreCase(modelName)) {
                isSmallMfp = true;
                break;
            }
        }
        log.debug("Model [" + modelName + "] is small MFP [" + isSmallMfp + "]");
        return isSmallMfp;
    }

    public boolean isServerCertificateValidationEnabled() {
        return serverCertificateValidationEnabled;
    }

    private boolean setServerCertificateValidationEnabled(final String serverCertificateValidationEnabledArgument) {
        try {
            // A missing argument gives the default false; any other value must be accepted by
            // PrimitiveParser.parseBoolean.
            return (serverCertificateValidationEnabledArgument == null) ? DEFAULT_SERVER_CERTIFICATE_VALIDATION : PrimitiveParser.parseBoolean(serverCertificateValidationEnabledArgument);
        } catch (SerializationException e) {
            throw new InvalidConfigurationException("Property 'serverCertificateValidationEnabled' could not be parsed: " + serverCertificateValidationEnabledArgument, e);
        }
    }
}
