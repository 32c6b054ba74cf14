package eu.bridalio.logger;

/**
 * Logger of one subsystem. Every call goes to the static {@link Logger} with the subsystem name
 * this log was created for.
 */
public class Log {

	private final String subsystem;

	Log(String subsystem) {
		this.subsystem = subsystem;
	}

	/**
	 * Writes straight to the standard output, also before the logger is initialized.
	 */
	public void console(String message) {
		System.out.println(Logger.format(message, subsystem, Logger.INFO));
	}

	/**
	 * Writes the message with the current memory usage.
	 */
	public void memory(String message) {
		Logger.logMemory(message, subsystem);
	}

	public void trace(String message) {
		Logger.writeMessage(message, subsystem, Logger.TRACE);
	}

	public void trace(String message, Throwable t) {
		Logger.writeMessage(message, subsystem, Logger.TRACE, t);
	}

	public void debug(String message) {
		Logger.writeMessage(message, subsystem, Logger.DEBUG);
	}

	public void info(String message) {
		Logger.writeMessage(message, subsystem, Logger.INFO);
	}

	public void warn(String message) {
		Logger.writeMessage(message, subsystem, Logger.WARN);
	}

	public void error(String message) {
		Logger.writeMessage(message, subsystem, Logger.ERROR);
	}

	public void error(String message, Throwable t) {
		Logger.writeMessage(message, subsystem, Logger.ERROR, t);
	}
}
