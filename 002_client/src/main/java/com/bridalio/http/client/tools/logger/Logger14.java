package com.bridalio.http.client.tools.logger;

import com.bridalio.http.client.tools.Strings;

import org.slf4j.Logger;

/**
 * SLF4J Wrapper using the Java 1.4 method signatures
 * 
 */
public class Logger14 implements ILogger14 {

	/**
	 * represents class being affected in logging
	 */
	private Class clazz;
	
	/**
	 * Substitution happens here before SLF4J sees the message. SLF4J gets a single string and does
	 * no placeholder handling of its own.
	 */
	private static final String PLACE_HOLDER = "{}";
    
    private ILoggerFactory loggerFactory; 
	

	/**
	 * Constructor
	 * 
	 * @param clazz class specification related events logged by the instance of
	 *            Logger14 class; when creating instance of Logger14 class
	 *            use this form design pattern: {@code Class.class} 
	 * 
	 */
	public Logger14(Class clazz) {
		this.clazz = clazz;
        // This is the default factory for this class, and setLoggerFactory can replace it. It must
        // stay non-null because every logging call goes through it.
        this.loggerFactory = new LoggerFactory(this.clazz);
	}

	/**
	 * Logs an exception (throwable) at the ERROR level with an accompanying
	 * message.
	 * 
	 * <p>
	 * Sends the message at the ERROR level if a logger instance of the instance
	 * is enabled for ERROR. The exception, specified as argument, as well as
	 * the message will be logged.
	 * 
	 * 
	 * @param exception the exception (throwable) to log
	 * @param message message to log
	 * @param args an array of objects
	 */
	public void error(Throwable exception, String message,
			Object[] args) {
		// A null args array is treated as empty, and the message is then logged with its
		// placeholders left as written.
		if (args == null) {
			args = new Object[] {};
		}
		// The logger is fetched on each call, so a factory set through setLoggerFactory takes
		// effect on the next message.
		Logger log = this.loggerFactory.getLogger();
		// A null message logs nothing, even when an exception is passed. The level check comes
		// first, so formatting is skipped when the level is off.
		if (log.isErrorEnabled() && message != null) {
			if (exception != null) {
				// The exception goes in SLF4J's Throwable parameter, so its stack trace is logged
				// along with the message.
				log.error(this.formatMessage(message, args), exception);
			} else {
				log.error(this.formatMessage(message, args));
			}
		}
	}

	/**
	 * Logs a message at the ERROR level with an accompanying message.
	 * 
	 * 
	 * @param message message to log
	 * @param args an array of objects
	 */
	public void error(String message, Object[] args) {
		// All shorter overloads delegate to the three-argument form, which handles null args and a
		// null exception.
		this.error(null, message, args);
	}

	/**
	 * Logs a message at the ERROR level with an accompanying message.
	 * 
	 * 
	 * @param message message to log
	 */
	public void error(String message) {
		this.error(null, message, null);
	}

	/**
	 * Logs an exception (throwable) at the ERROR level with an accompanying
	 * message.
	 * 
	 * 
	 * @param exception the exception (throwable) to log
	 * @param message message to log
	 */
	public void error(Throwable exception, String message) {
		this.error(exception, message, null);
	}

	/**
	 * Logs an exception (throwable) at the WARN level with an accompanying
	 * message.
	 * 
	 * <p>
	 * Sends the message at the WARN level if a logger instance of the instance
	 * is enabled for WARN. The exception, specified as argument, as well as the
	 * message will be logged.
	 * 
	 * 
	 * @param exception the exception (throwable) to log
	 * @param message message to log
	 * @param args an array of objects
	 */
	public void warn(Throwable exception, String message, Object[] args) {
		if (args == null) {
			args = new Object[] {};
		}
		Logger log = this.loggerFactory.getLogger();
		if (log.isWarnEnabled() && message != null) {
			if (exception != null) {
				log.warn(this.formatMessage(message, args), exception);
			} else {
				log.warn(this.formatMessage(message, args));
			}
		}
	}

	/**
	 * Logs a message at the WARN level with an accompanying message.
	 * 
	 * 
	 * @param message message to log
	 * @param args an array of objects
	 */
	public void warn(String message, Object[] args) {
		this.warn(null, message, args);
	}

	/**
	 * Logs a message at the WARN level with an accompanying message.
	 * 
	 * 
	 * @param message message to log
	 */
	public void warn(String message) {
		this.warn(null, message, null);
	}

	/**
	 * Logs an exception (throwable) at the WARN level with an accompanying
	 * message.
	 * 
	 * 
	 * @param exception the exception (throwable) to log
	 * @param message message to log
	 */
	public void warn(Throwable exception, String message) {
		this.warn(exception, message, null);
	}

	/**
	 * Logs an exception (throwable) at the INFO level with an accompanying
	 * message.
	 * 
	 * <p>
	 * Sends the message at the INFO level if a logger instance of the instance
	 * is enabled for INFO. The exception, specified as argument, as well as the
	 * message will be logged.
	 * 
	 * 
	 * @param exception the exception (throwable) to log
	 * @param message message to log
	 * @param args an array of objects
	 */
	public void info(Throwable exception, String message, Object[] args) {
		if (args == null) {
			args = new Object[] {};
		}
		Logger log = this.loggerFactory.getLogger();
		if (log.isInfoEnabled() && message != null) {
			if (exception != null) {
				log.info(this.formatMessage(message, args), exception);
			} else {
				log.info(this.formatMessage(message, args));
			}
		}
	}

	/**
	 * Logs a message at the INFO level with an accompanying message.
	 * 
	 * 
	 * @param message message to log
	 * @param args an array of objects
	 */
	public void info(String message, Object[] args) {
		this.info(null, message, args);
	}

	/**
	 * Logs a message at the INFO level with an accompanying message.
	 * 
	 * 
	 * @param message message to log
	 */
	public void info(String message) {
		this.info(null, message, null);
	}

	/**
	 * Logs an exception (throwable) at the INFO level with an accompanying
	 * message.
	 * 
	 * 
	 * @param exception the exception (throwable) to log
	 * @param message message to log
	 */
	public void info(Throwable exception, String message) {
		this.info(exception, message, null);
	}

	/**
	 * Logs an exception (throwable) at the DEBUG level with an accompanying
	 * message.
	 * 
	 * <p>
	 * Sends the message at the DEBUG level if a logger instance of the instance
	 * is enabled for DEBUG. The exception, specified as argument, as well as
	 * the message will be logged.
	 * 
	 * 
	 * @param exception the exception (throwable) to log
	 * @param message message to log
	 * @param args an array of objects 
	 */
	public void debug(Throwable exception, String message, Object[] args) {
		if (args == null) {
			args = new Object[] {};
		}
		Logger log = this.loggerFactory.getLogger();
		if (log.isDebugEnabled() && message != null) {
			if (exception != null) {
				log.debug(this.formatMessage(message, args), exception);
			} else {
				log.debug(this.formatMessage(message, args));
			}
		}
	}

	/**
	 * Logs a message at the DEBUG level with an accompanying message.
	 * 
	 * 
	 * @param message message to log
	 * @param args an array of objects
	 */
	public void debug(String message, Object[] args) {
		this.debug(null, message, args);
	}

	/**
	 * Logs a message at the DEBUG level with an accompanying message.
	 * 
	 * 
	 * @param message message to log
	 */
	public void debug(String message) {
		this.debug(null, message, null);
	}

	/**
	 * Logs an exception (throwable) at the DEBUG level with an accompanying
	 * message.
	 * 
	 * 
	 * @param exception the exception (throwable) to log
	 * @param message message to log
	 */
	public void debug(Throwable exception, String message) {
		this.debug(exception, message, null);
	}

	/**
	 * Logs an exception (throwable) at the TRACE level with an accompanying
	 * message.
	 * 
	 * <p>
	 * Sends the message at the TRACE level if a logger instance of the instance
	 * is enabled for TRACE. The exception, specified as argument, as well as
	 * the message will be logged.
	 * 
	 * 
	 * @param exception the exception (throwable) to log
	 * @param message message to log
	 * @param args an array of objects 
	 */
	public void trace(Throwable exception, String message, Object[] args) {
		if (args == null) {
			args = new Object[] {};
		}
		Logger log = this.loggerFactory.getLogger();
		if (log.isTraceEnabled() && message != null) {
			if (exception != null) {
				log.trace(this.formatMessage(message, args), exception);
			} else {
				log.trace(this.formatMessage(message, args));
			}
		}
	}

	/**
	 * Logs a message at the TRACE level with an accompanying message.
	 * 
	 * 
	 * @param message message to log
	 * @param args an array of objects
	 */
	public void trace(String message, Object[] args) {
		this.trace(null, message, args);
	}

	/**
	 * Logs a message at the TRACE level with an accompanying message.
	 * 
	 * 
	 * @param message message to log
	 */
	public void trace(String message) {
		this.trace(null, message, null);
	}

	/**
	 * Logs an exception (throwable) at the TRACE level with an accompanying
	 * message.
	 * 
	 * 
	 * @param exception the exception (throwable) to log
	 * @param message message to log
	 */
	public void trace(Throwable exception, String message) {
		this.trace(exception, message, null);
	}

	/**
	 * Method to create instance of LogEntry class.
	 * 
	 * @param method method specification (i.e. its name)
	 * 
	 * @return instance of LogEntry class
	 */
	public ILogEntry entry(String method) {
		// The entry keeps the logger it was given, so a later setLoggerFactory does not change
		// where its exit message goes.
		return new LogEntry(this.loggerFactory.getLogger(), method);
	}

	/**
	 * Method to format message; each "{}" placeholder is replaced in turn
	 * by the next argument.
	 * 
	 * @param message message to format
	 * @param args an array of objects to be inserted between message
	 * @return formatted message
	 */
	public String formatMessage(String message, Object[] args) {
		// A null message is formatted as an empty string.
		final String RET_ME = message != null ? message : "";

		if (args != null) {
			String retMe = RET_ME;
			// Each pass replaces the first "{}" still in the text, so arguments fill placeholders
			// left to right. Extra arguments are dropped, and extra placeholders stay literal. For
			// example, "a {} b {}" with [1] gives "a 1 b {}". An argument whose text contains "{}"
			// is itself filled by the next argument. For example, "x {} y {}" with ["{}", 2] gives
			// "x 2 y {}". A null argument is written as "null".
			for (int i = 0; i < args.length; i++) {
				String param = PLACE_HOLDER;
				Object p = args[i];
				retMe = Strings.replaceFirst(retMe, param, p != null ? p
						.toString() : "null");
			}

			return retMe;
		}

		return RET_ME;
	}
    
    /**
     * A null factory makes every logging method and entry throw NullPointerException.
     */
    public void setLoggerFactory(ILoggerFactory loggerFactory) {
        this.loggerFactory = loggerFactory;
    }

}
