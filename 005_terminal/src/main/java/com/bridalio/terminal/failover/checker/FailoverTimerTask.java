/*
 * Timer job that, on each tick, asks the configured strategy for a reachable server from the
 * configured list and stores the result as the active server, or skips the tick when the
 * configuration reports failover unavailable.
 */
package com.bridalio.terminal.failover.checker;

import com.bridalio.terminal.failover.strategy.FailoverStrategy;
import com.bridalio.terminal.failover.utils.FailoverConfiguration;

import java.util.List;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Performs server check using timer.
 *
 */
class FailoverTimerTask extends TimerTask {
    private final Logger log = LoggerFactory.getLogger(getClass());
    private final FailoverConfiguration failoverConfiguration;

    FailoverTimerTask(FailoverConfiguration failoverConfiguration) {
        this.failoverConfiguration = failoverConfiguration;
    }

    @Override
    public void run() {
        // Servers and strategy are read on every run, so configuration changes take effect at the
        // next tick.
        List<String> serversData = failoverConfiguration.getServers();
        FailoverStrategy failoverStrategy = failoverConfiguration.getFailoverStrategy();

        if(failoverConfiguration.isFailoverAvailable()) {
            log.debug("Looking for an active server with strategy [{}] from list [{}]", failoverStrategy, serversData);

            String resolvedServer = failoverStrategy.checkServers(serversData);
            // The result is stored even when null, which clears the active server when no server
            // answered.
            failoverConfiguration.setActiveServer(resolvedServer);
            log.debug("Active server resolved [" + resolvedServer + "]");
        } else {
            log.debug("Failover is not available at the moment, the task has been postponed");
        }
    }
}
