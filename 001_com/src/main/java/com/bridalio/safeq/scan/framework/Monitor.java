package com.bridalio.safeq.scan.framework;

import java.util.TimerTask;

/**
 * Timer task for monitoring timeouts.
 *
 * TODO: Can't we use Java timer functionality?
 *
 */
public class Monitor extends TimerTask {
    static private final long MILLISEC = 1000; // 1s
    private long TimeoutVal = (60*MILLISEC); // default 60s
    private TimeoutHandler timeoutHandler = null;
    private long baseTimerValue = 0;

    /**
     * A non-positive timeout disables the check. The first run takes its scheduled time as base;
     * once the timeout has elapsed, the handler fires on every later run until reset moves the
     * base forward.
     */
    public void run() {
        if (TimeoutVal > 0) {
            if (baseTimerValue == 0) {
                baseTimerValue = scheduledExecutionTime();
            }
            long base = baseTimerValue;
            long cur = System.currentTimeMillis();

            if (diff(cur,base) >= TimeoutVal) {
                if (timeoutHandler != null) {
                    // The handler always receives null as its argument.
                    timeoutHandler.actionEvent(null);
                }
            }
        }
    }

    /** Timer reset
     *
     */
    public void reset() {
        baseTimerValue = scheduledExecutionTime();
    }

    /** Set Timeout [s]
     *
     * @param timeout [sec]
     */
    public void setTimeout(long timeout) {
        // Seconds become milliseconds, e.g. 30 becomes 30000.
        TimeoutVal = (timeout * MILLISEC);
    }

    /** Acquire Timeout [ms]
     *
     * @return  timeout [ms]
     */
    public long getTimeout() {
        return TimeoutVal;
    }

    /** Set Timeout[ms]
     *
     * @param timeout   [ms]
     */
    public void setTimeoutMillisec(long timeout) {
        TimeoutVal = (timeout);
    }

    /** Set timeout handler
     *
     * @param timeoutHandler
     */
    public void setTimeoutHandler(TimeoutHandler timeoutHandler) {
        this.timeoutHandler = timeoutHandler;
    }

    /**
     *
     * @param curMillisec
     * @param srcMillisec
     * @return
     */
    protected final long diff(long curMillisec, long srcMillisec) {
        return Math.abs(curMillisec - srcMillisec);
    }
}
