package com.bridalio.http.client.tools.logger;

/**
 * Returned by ILogger14.entry when a method starts; callers invoke exit on leaving it.
 */
public interface ILogEntry {

	/**
	 * Method to be called just before exit.
	 */
	public void exit();
}
