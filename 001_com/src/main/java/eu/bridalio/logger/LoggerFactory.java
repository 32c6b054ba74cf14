package eu.bridalio.logger;

import eu.bridalio.utils.StringUtils;

/**
 * Creates the {@link Log} of a subsystem: named after the class of the given object, or by the
 * given name.
 */
public class LoggerFactory {

	private LoggerFactory() {
	}

	public static Log getLogger(Object owner) {
		return new Log(StringUtils.getClassName(owner));
	}

	public static Log getLogger(String subsystem) {
		return new Log(subsystem);
	}
}
