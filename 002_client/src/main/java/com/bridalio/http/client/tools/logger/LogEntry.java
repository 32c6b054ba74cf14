package com.bridalio.http.client.tools.logger;

import org.slf4j.Logger;

public class LogEntry implements ILogEntry {
	
	private String method;
	
	private final long timeStamp;
	
    Logger logger;
    
	/**
	 * Constructor
	 * 
	 * @param logger {@link org.slf4j.Logger}
	 * @param method method specification (name) that will be logged
	 */
	public LogEntry(org.slf4j.Logger logger, String method) {
		this.logger = logger;
		this.method = method;
		// The start time is taken even when TRACE is off, so exit still measures from creation.
		this.timeStamp = System.currentTimeMillis();
		if (this.logger.isTraceEnabled()) {
			this.logger.trace("Entering method '" + method + "'.");
		}
	}

	/**
	 * Logs at TRACE level the time elapsed since this entry was created:
	 * end time - start time.
	 * 
	 */
	public void exit() {
		// This is wall-clock time, so the delta can be negative if the system clock is set back.
		long delta = System.currentTimeMillis() - this.timeStamp;
		if (this.logger.isTraceEnabled()) {
			this.logger.trace("Exiting method '" + this.method + "'. Invocation time:" + Long.toString(delta) + "ms");
		}
	}

}
