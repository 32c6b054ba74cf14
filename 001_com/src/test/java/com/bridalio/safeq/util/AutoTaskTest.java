/*
 * Timing tests of AutoTask that use a shared counting Runnable. JUnit creates a fresh instance for
 * each test, so runs starts at zero, and each test calls cleanup on the tasks it started.
 */
package com.bridalio.safeq.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

/**
 * The auto-logout rests on these: the timeout counts from the last startTimer, stopTimer holds
 * the run back, and a cleaned-up task never runs again.
 */
class AutoTaskTest {

    private final AtomicInteger runs = new AtomicInteger();
    private final Runnable count = new Runnable() {
        public void run() {
            runs.incrementAndGet();
        }
    };

    @Test
    void restartCountsFromTheLastStart() throws Exception {
        AutoTask task = new AutoTask(count, 1, "test");
        task.startTimer();
        Thread.sleep(600);
        task.startTimer();
        // Restarted at 600 ms, a 1 s timeout fires at about 1600 ms. The check at about 1300 ms
        // therefore expects no run, and the one at about 2000 ms expects exactly one.
        Thread.sleep(700);
        assertEquals(0, runs.get(), "ran 1 s after the first start although restarted");
        Thread.sleep(700);
        assertEquals(1, runs.get());
        task.cleanup();
    }

    @Test
    void stoppedOrCleanedUpTaskDoesNotRun() throws Exception {
        AutoTask stopped = new AutoTask(count, 1, "stopped");
        stopped.startTimer();
        stopped.stopTimer();
        AutoTask cleaned = new AutoTask(count, 1, "cleaned");
        cleaned.cleanup();
        // startTimer after cleanup must not schedule anything.
        cleaned.startTimer();
        Thread.sleep(1500);
        assertEquals(0, runs.get());
        stopped.cleanup();
    }

    @Test
    void periodicTaskRepeats() throws Exception {
        // A zero start delay and a period of 1 give runs at about 0, 1 and 2 s, so 2.5 s of sleep
        // expects three.
        AutoTask task = new AutoTask(count, 0L, "periodic", 1);
        task.startTimer();
        Thread.sleep(2500);
        task.cleanup();
        assertEquals(3, runs.get());
    }
}
