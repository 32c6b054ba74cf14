/*
 * Each time a session ends, compares the failover server list in the local configuration with the
 * cluster server list fetched from the remote configuration service, and saves the local
 * configuration when the two differ. The check runs on a new thread, so ending the session does
 * not wait for the remote call. Any exception on that thread is logged and not rethrown.
 */
package com.bridalio.safeq.session.service;

import com.bridalio.safeq.service.DefaultServiceRegistry;
import com.bridalio.terminal.services.configuration.ClusterConfiguration;
import com.bridalio.terminal.services.configuration.ConfigurationClient;

import eu.bridalio.config.ConfigFacade;
import eu.bridalio.intercom.ConfigData;
import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.Arrays;
import java.util.List;

public class ClusterConfigurationService implements SessionService {

    private final Log log = LoggerFactory.getLogger("ClusterConfiguration");

    private final ConfigFacade configuration;
    private final ConfigurationClient configClient;

    public ClusterConfigurationService(final ConfigFacade configuration) {
        this.configuration = configuration;
        // The configuration client is taken from the shared service registry once, when this
        // service is created.
        this.configClient = DefaultServiceRegistry.getInstance().getCommunicatorFactory().getConfigurationClient();
    }

    public void onSessionStart() {
    }

    public void onSessionEnd() {
        new Thread(new Runnable() {
            public void run() {
                checkClusterConfiguration();
            }
        }).start();
    }

    private void checkClusterConfiguration() {
        try {
            ConfigData configData = configuration.getConfigData();
            log.debug("Getting cluster configuration from remote server...");
            final ClusterConfiguration clusterConfiguration = configClient.getClusterConfiguration();
            if (shouldUpdate(configData, clusterConfiguration)) {
                log.debug("Updating configuration [" + clusterConfiguration + "]");
                update(configData, clusterConfiguration);
            } else {
                log.debug("Cluster configuration has not changed, no update is required.");
            }
        } catch (Exception e) {
            log.error("Unable to update cluster configuration", e);
        }
    }

    private void update(ConfigData configData, ClusterConfiguration clusterConfiguration) {
        // Only the failover server list is replaced, but then the whole configuration object is
        // saved.
        final List servers = Arrays.asList(clusterConfiguration.getClusterServers());
        configData.setFailoverServers(servers);
        configuration.saveConfig(configData);
    }

    private boolean shouldUpdate(ConfigData configData, ClusterConfiguration clusterConfiguration) {
        // List equality depends on order, so the same servers listed in a different order still
        // count as a change and cause a save.
        return !(configData.getFailoverServers().equals(Arrays.asList(clusterConfiguration.getClusterServers())));
    }
}
