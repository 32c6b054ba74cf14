package com.bridalio.safeq.util;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a task after a timeout (seconds), or repeatedly with a period (seconds). startTimer starts
 * the countdown again from the full timeout, stopTimer cancels it until the next startTimer, and
 * cleanup ends the task for good.
 */
public class AutoTask {

	private final Log log = LoggerFactory.getLogger(this);

	private final Runnable task;
	private final long delayMillis;
	private final long periodMillis;
	private final String name;
	private Timer timer;
	private TimerTask scheduled;
	private boolean cleanedUp;

	/**
	 * @param task    what to run
	 * @param timeout seconds from startTimer to the run
	 * @param name    name of the timer thread
	 */
	public AutoTask(Runnable task, int timeout, String name) {
		this(task, timeout * 1000L, 0L, name);
	}

	/**
	 * @param task   what to run
	 * @param delay  seconds from startTimer to the first run
	 * @param name   name of the timer thread
	 * @param period seconds between the runs
	 */
	public AutoTask(Runnable task, long delay, String name, int period) {
		this(task, delay * 1000L, period * 1000L, name);
	}

	private AutoTask(Runnable task, long delayMillis, long periodMillis, String name) {
		this.task = task;
		this.delayMillis = delayMillis;
		this.periodMillis = periodMillis;
		this.name = name;
	}

	/**
	 * Starts the countdown, or starts it again when it runs; ignored after cleanup.
	 */
	public synchronized void startTimer() {
		if (cleanedUp) {
			log.warn("Task [" + name + "] was cleaned up, it will not start");
			return;
		}
		cancelScheduled();
		if (timer == null) {
			timer = new Timer(name, true);
		}
		scheduled = new TimerTask() {
			public void run() {
				try {
					task.run();
				} catch (RuntimeException e) {
					log.error("Task [" + name + "] failed", e);
				}
			}
		};
		if (periodMillis > 0) {
			timer.schedule(scheduled, delayMillis, periodMillis);
		} else {
			timer.schedule(scheduled, delayMillis);
		}
		log.trace("Task [" + name + "] scheduled in " + delayMillis + " ms");
	}

	/**
	 * Cancels the countdown; startTimer can start it again.
	 */
	public synchronized void stopTimer() {
		cancelScheduled();
	}

	/**
	 * Cancels the countdown and ends the timer thread.
	 */
	public synchronized void cleanup() {
		cancelScheduled();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		cleanedUp = true;
	}

	private void cancelScheduled() {
		if (scheduled != null) {
			scheduled.cancel();
			scheduled = null;
		}
	}
}
