package com.bridalio.terminal.failover;

import com.bridalio.terminal.failover.checker.ServerSearchTask;
import com.bridalio.terminal.failover.strategy.FailoverStrategy;
import com.bridalio.terminal.failover.utils.FailoverConfiguration;

import java.util.List;

import org.apache.commons.lang.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default service implementation for getting addresses. Provides mechanism to find alternative server in case of
 * disconnection.
 *
 */
public class DefaultServerProvider implements ServerProvider {
    private Logger log = LoggerFactory.getLogger(DefaultServerProvider.class);

    private final FailoverConfiguration failoverConfiguration;
    private final ServerSearchTask serverSearchTask;
    private final FailoverUiCallback failoverUiCallback;

    /**
     * Configuration and search task must be non-null. The callback is called on every failover
     * outcome, so it must be non-null too.
     */
    public DefaultServerProvider(FailoverConfiguration failoverData, ServerSearchTask serverSearchTask, FailoverUiCallback failoverUiCallback) {
        this.failoverUiCallback = failoverUiCallback;
        Validate.notNull(failoverData);
        Validate.notNull(serverSearchTask);
        this.failoverConfiguration = failoverData;
        this.serverSearchTask = serverSearchTask;
    }

    @Override
    public String getActiveServer() {
        return failoverConfiguration.getActiveServer();
    }

    @Override
    public void initialize() {
        log.info("Initializing server provider...");
        serverSearchTask.start();
    }

    @Override
    public void dispose() {
        log.debug("Disposing server provider...");
        serverSearchTask.dispose();
    }

    /**
     * Failover entry point. Stops the timer, starts an immediate failover check with the configured strategy
     * and restarts the timer when a server has been resolved.
     */
    @Override
    public void onCommunicationFailed() {
        // stop timer
        serverSearchTask.stop();

        // The server list and strategy are read on each failure, so configuration changes apply to
        // the next failover.
        List<String> serverData = failoverConfiguration.getServers();
        FailoverStrategy failoverStrategy = failoverConfiguration.getFailoverStrategy();

        // immediate failover synchronous check
        String resolvedServer = failoverStrategy.checkServers(serverData);
        // The result is stored even when it is null, so a failed failover leaves no active server
        // set.
        failoverConfiguration.setActiveServer(resolvedServer);

        boolean failoverSuccessful = resolvedServer != null;
        // The periodic search resumes only after success. On failure the timer stays stopped until
        // start is called again.
        if (failoverSuccessful) {
            failoverUiCallback.newAddressResolved(resolvedServer);
            serverSearchTask.start();
        } else {
            failoverUiCallback.failoverFailed();
        }
    }

}
