/*
 * Sets up and tears down embedded accounting, and holds the AccountingService that other code
 * reaches through getAccountingService. When the configuration enables accounting, initialize
 * builds the default service with its providers, storage and Accountant. It then registers a
 * detection listener that routes device events back through this facade, starts a periodic backup
 * task and archives stored data. Otherwise it installs an offline service. On configuration
 * changes it swaps services when the accounting flag flips, and it reconfigures the service on
 * every change. The default service must exist before the backup task starts, because the task
 * runs the Accountant created along with it.
 */
package com.bridalio.safeq.accounting;

import com.bridalio.safeq.accounting.provider.AccountingProvider;
import com.bridalio.safeq.accounting.provider.ChargingProvider;
import com.bridalio.safeq.accounting.provider.DefaultAccountingProvider;
import com.bridalio.safeq.accounting.provider.DefaultChargingProvider;
import com.bridalio.safeq.accounting.service.AccountingErrorHandler;
import com.bridalio.safeq.accounting.service.AccountingScreenController;
import com.bridalio.safeq.accounting.service.SessionIdGenerator;
import com.bridalio.safeq.accounting.session.SessionProvider;
import com.bridalio.safeq.accounting.session.TerminalSessionProvider;
import com.bridalio.safeq.accounting.store.Accountant;
import com.bridalio.safeq.accounting.store.AccountingStorage;
import com.bridalio.safeq.accounting.store.AccountingStoreFactory;
import com.bridalio.safeq.accounting.store.CombinedJobStorage;
import com.bridalio.safeq.accounting.store.MemoryStore;
import com.bridalio.safeq.accounting.store.file.AccountingStore;
import com.bridalio.safeq.authentication.device.DeviceAuthenticationManager;
import com.bridalio.safeq.communication.AccountingServiceCommunicator;
import com.bridalio.safeq.communication.CommunicatorFactory;
import com.bridalio.safeq.copy.controller.DefaultDeviceController;
import com.bridalio.safeq.copy.controller.DeviceController;
import com.bridalio.safeq.util.AutoTask;

import eu.bridalio.AbstractModuleFacade;
import eu.bridalio.config.ConfigFacade;
import eu.bridalio.config.ConfigurationUpdateListener;
import eu.bridalio.intercom.ConfigData;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import jp.co.ricoh.dsdk.auth.external.DetectionEventListener;
import jp.co.ricoh.dsdk.auth.external.DetectionSystem;

public class AccountingFacade extends AbstractModuleFacade implements ConfigurationUpdateListener {
    /**
     * Logger
     */
    private final Log log = LoggerFactory.getLogger(this);

    /**
     * Passed to AutoTask as the last constructor argument of the backup accounting task.
     */
    private static final int BACKUP_ACCOUNT_PERIOD = 60;

    public AccountingFacade(final ConfigFacade confFac, final CommunicatorFactory communication,
                            final DeviceAuthenticationManager authenticationManager) {
        this.configFac = confFac;
        this.communication = communication;
        this.authenticationManager = authenticationManager;
        // The primary store is resolved from the home directory once, at construction. It is
        // reused each time the default service is rebuilt.
        this.accountingStore = AccountingStoreFactory.getPrimaryAccountingStore(confFac.getHomeDir());
    }

    private final ConfigFacade configFac;
    private final CommunicatorFactory communication;
    private final DeviceAuthenticationManager authenticationManager;
    /**
     * Created on the first start and kept afterwards, so the same listener object is added to and
     * removed from DetectionSystem as accounting is toggled.
     */
    private DetectionEventListener detectListener;
    /**
     * Replaced whenever the default or the offline service is created. getAccountingService
     * returns whichever is current.
     */
    private AccountingService accountingService;
    private final AccountingStore accountingStore;
    /**
     * Stays null until startBackupStoreAccounting first runs. Once it is set, later starts do
     * nothing.
     */
    private AutoTask backupAccounting;
    /**
     * Created together with the default service and handed to the backup task as the work it runs.
     */
    private Accountant accountant;

    @Override
    public void initialize() {
        // The facade registers for updates before checking the flag, so it sees later changes
        // whether accounting starts out enabled or disabled.
        this.configFac.addConfigUpdateListener(this);
        if (configFac.getConfigData().isAccountingEnabled()) {
            // The service is built first because startBackupStoreAccounting passes accountant to
            // AutoTask, and accountant is set only when the default service is created.
            initAndCreateDefaultAccountingService();
            startAccountingListener();
            startBackupStoreAccounting();
            // Archiving of stored data happens here, during initialization, and not on later
            // configuration changes.
            archiveUnaccountedData();
        } else {
            initAndCreateOfflineAccountingService();
        }
    }

    @Override
    public void release() {
        // Each stop method does nothing when its object was never created, so release also works
        // after an initialize that took the offline path.
        this.configFac.removeConfigUpdateListener(this);
        stopAccountingListener();
        stopBackupStoreAccounting();
    }

    @Override
    public void onConfigChange(ConfigData oldConfig, ConfigData newConfig) {
        // Only a change of the accounting flag swaps services. Archiving starts only in initialize,
        // never here.
        if (newConfig.isAccountingEnabled() && !oldConfig.isAccountingEnabled()) {
            // The listener is registered before the default service is built, so an event arriving
            // in between goes to the service that getAccountingService still returns.
            startAccountingListener();
            initAndCreateDefaultAccountingService();
            startBackupStoreAccounting();
        } else if (!newConfig.isAccountingEnabled() && oldConfig.isAccountingEnabled()) {
            // When accounting is disabled, only the detection listener is removed; the backup task
            // is left as it is.
            stopAccountingListener();
            initAndCreateOfflineAccountingService();
        }
        // This runs on every change, including ones that leave the accounting flag untouched, so
        // the current service, default or offline, receives the new payment and summary flags.
        AccountingConfiguration configuration = new AccountingConfiguration(newConfig);
        accountingService.configure(configuration);
    }

    private void startAccountingListener() {
        // The listener is created once. Later calls add the same instance to DetectionSystem
        // again.
        if (detectListener == null) {
            detectListener = new AccountingEventListener(this);
        }
        log.info("Initializing accounting listener...");
        DetectionSystem.addDetectionEventListener(detectListener);
        log.info("Accounting listener initialized");
    }

    private void stopAccountingListener() {
        if (detectListener != null) {
            log.info("Releasing accounting listener...");
            DetectionSystem.removeDetectionEventListener(detectListener);
            log.info("Accounting listener released");
        }
    }

    private void startBackupStoreAccounting() {
        // Only the first call creates and starts a task. The field is never reset in this class,
        // so later calls, including calls after stopBackupStoreAccounting, leave it unchanged.
        if (backupAccounting == null) {
            log.info("Start accounting of unaccounted jobs from backup store");
            // The task runs the Accountant created with the default service, so that service must
            // already have been built.
            backupAccounting = new AutoTask(accountant, 1L, "Backup accounting", BACKUP_ACCOUNT_PERIOD);
            backupAccounting.startTimer();
        }
    }

    private void stopBackupStoreAccounting() {
        if (backupAccounting != null) {
            log.info("Stop accounting of unaccounted jobs from backup store");
            backupAccounting.cleanup();
        }
    }

    /**
     * Archives all previously stored accounting data
     */
    private void archiveUnaccountedData() {
        if (accountingStore != null) {
            accountingStore.archiveAll();
        }
    }

    /**
     * Initialize {@link AccountingFacade} and create {@link DefaultAccountingService}
     */
    private void initAndCreateDefaultAccountingService() {
        SessionProvider sessionProvider = new TerminalSessionProvider();
        AccountingProvider accountingProvider = createAccountingProvider(communication, accountingStore);
        ChargingProvider chargingProvider = createChargingProvider(communication, authenticationManager,
                sessionProvider);
        // The Accountant works on the store's backup store and reports through the accounting
        // communicator, apart from the provider's combined storage.
        accountant = new Accountant(accountingStore.getBackupStore(), communication.getAccountingServiceCommunicator());
        AccountingConfiguration configuration = new AccountingConfiguration(configFac.getConfigData());
        // The session ID generator draws on the same provider that the service itself is given.
        SessionIdGenerator idGenerator = new SessionIdGenerator(accountingProvider);
        AccountingScreenController screenController = new AccountingScreenController();
        accountingService = new DefaultAccountingService(accountingProvider, chargingProvider, sessionProvider,
                configuration, idGenerator, screenController);
    }

    private void initAndCreateOfflineAccountingService() {
        // The offline class is looked up by name only to print it in this message. The result is
        // cached in offlineAccountingServiceClass, so later switches to offline mode skip the
        // lookup.
        log.info("Embedded accounting is not configured using " + (offlineAccountingServiceClass != null ? offlineAccountingServiceClass : (offlineAccountingServiceClass = loadClass("com.bridalio.safeq.accounting.OfflineAccountingService"))));

        accountingService = new OfflineAccountingService();
    }

    static Class offlineAccountingServiceClass;

    private ChargingProvider createChargingProvider(final CommunicatorFactory communication,
                                                    final DeviceAuthenticationManager authenticationManager,
                                                    final SessionProvider sessionProvider) {
        // Charging errors are handled through a device controller built over the authentication
        // manager.
        final AccountingErrorHandler errorHandler = createErrorHandler(authenticationManager);

        return new DefaultChargingProvider(communication.getCreditServiceCommunicator(),
                communication.getEntitlementClient(), sessionProvider, errorHandler, configFac);
    }

    private AccountingErrorHandler createErrorHandler(final DeviceAuthenticationManager authenticationManager) {
        final DeviceController deviceController = new DefaultDeviceController(authenticationManager);
        return new AccountingErrorHandler(deviceController);
    }

    /**
     * Creates the default accounting provider {@link DefaultAccountingProvider}
     *
     * @param communication communication factory
     * @param accountingStore accounting store
     * @return accounting provider
     */
    private AccountingProvider createAccountingProvider(final CommunicatorFactory communication, final AccountingStore accountingStore) {
        final AccountingServiceCommunicator accountingCommunicator = communication.getAccountingServiceCommunicator();
        // The provider writes to a combination of the primary store and an in-memory store. A new
        // MemoryStore is created each time the default service is built.
        final AccountingStorage accountingStorage = new CombinedJobStorage(accountingStore, new MemoryStore());

        return new DefaultAccountingProvider(configFac, accountingCommunicator, accountingStorage);
    }

    /**
     * Get {@link AccountingService} for processing accounting requests from terminal
     *
     * @return {@link AccountingService}
     */
    public AccountingService getAccountingService() {
        // Returns the default or the offline service, depending on the last initialize or
        // configuration change, and null before initialize has run.
        return accountingService;
    }

    /**
     * Loads a class by name, reporting a missing class as {@link NoClassDefFoundError}.
     */
    static Class loadClass(String className) {
        try {
            // Same lookup as in AccountingEventListener: ClassNotFoundException is rethrown as
            // NoClassDefFoundError with the original exception attached as its cause.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
