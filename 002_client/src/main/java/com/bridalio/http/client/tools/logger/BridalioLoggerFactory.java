package com.bridalio.http.client.tools.logger;

/**
 * The Class BridalioLoggerFactory.
 */
public class BridalioLoggerFactory {
	/**
	 * Gets the logger.
	 * @param clazz the class
	 * @return logger
	 */
	public static ILogger14 getLogger(@SuppressWarnings("rawtypes") Class clazz) {		
		// A new Logger14 is built on every call; nothing is cached.
		return new Logger14(clazz);
	}
}
