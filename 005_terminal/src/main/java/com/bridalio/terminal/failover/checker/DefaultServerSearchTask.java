/*
 * Runs periodic background server searches on one Timer, scheduling a fresh FailoverTimerTask at a
 * fixed rate whose period comes from the configuration. start replaces any scheduled task, stop
 * cancels only the task so the timer can be reused, and dispose cancels the timer itself, after
 * which start can no longer schedule anything. The public methods are synchronized on the instance
 * so restarts and disposal do not interleave.
 */
package com.bridalio.terminal.failover.checker;

import com.bridalio.terminal.failover.utils.FailoverConfiguration;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default {@link ServerSearchTask} implementation. Initializes timer and computes {@code checkInterval}.
 *
 */
public class DefaultServerSearchTask implements ServerSearchTask {
    private final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * Default value for checkIntervals between failure server finds in milliseconds.
     */
    private static final long DEFAULT_CHECK_INTERVAL_MILLIS = 5 * 60 * 1000;

    private final FailoverConfiguration failoverConfiguration;
    private TimerTask timerTask;
    private Timer timer;
    private boolean active;

    public DefaultServerSearchTask(FailoverConfiguration failoverConfiguration) {
        Validate.notNull(failoverConfiguration);
        this.failoverConfiguration = failoverConfiguration;

        // A non-daemon timer thread keeps the JVM running until dispose cancels it.
        timer = new Timer(false);
    }

    @Override
    public synchronized void start() {
        log.debug("(Re)starting timer...");
        // A TimerTask can be scheduled only once, so a restart cancels the old one and always
        // builds a new task.
        if (timerTask != null) {
            timerTask.cancel();
        }

        timerTask = new FailoverTimerTask(failoverConfiguration);
        if (timer != null) {
            long checkInterval = getCheckInterval();
            // The first run waits one full interval, so every restart pushes the next background
            // search back by that much; with the default that is 300000 ms.
            timer.scheduleAtFixedRate(timerTask, checkInterval, checkInterval);
            active = true;
            log.debug("Timer has been successfully initiated");
        } else {
            log.error("Timer was already cancelled");
        }
    }

    @Override
    public synchronized void stop() {
        if (timerTask != null) {
            log.debug("Stopping timer...");
            timerTask.cancel();
            timerTask = null;
        }
        active = false;
    }

    @Override
    public synchronized void dispose() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        active = false;
    }

    @Override
    public synchronized boolean isActive() {
        return active;
    }

    private long getCheckInterval() {
        long checkInterval;
        // Zero or negative values fall back to the default, e.g. 0 gives 5 * 60 * 1000 = 300000
        // ms.
        if (failoverConfiguration.getCheckIntervalMillis() > 0) {
            checkInterval = failoverConfiguration.getCheckIntervalMillis();
        } else {
            log.warn("Check interval is set to invalid value [{}ms], using default [{}ms]",
                    String.valueOf(failoverConfiguration.getCheckIntervalMillis())
                    , String.valueOf(DEFAULT_CHECK_INTERVAL_MILLIS));

            checkInterval = DEFAULT_CHECK_INTERVAL_MILLIS;
        }
        return checkInterval;
    }
}
