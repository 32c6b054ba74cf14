package eu.bridalio.logger;

import eu.bridalio.intercom.ConfigData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Application log. Until {@link #initialize} names a log file, and after {@link #release}, messages
 * go to the standard output. With a file, messages are collected in a buffer which the swapper
 * thread writes to the file once a second; when the file grows over {@link #MAX_FILE_SIZE} it is
 * moved to &lt;file&gt;.1 (older ones to .2 ... up to {@link #MAX_OLD_FILES}) and a new file is started.
 * Levels: 0 trace, 1 debug, 2 info, 3 warning, 4 error; messages under the configured level are dropped.
 */
public class Logger {

	public static final int TRACE = 0;
	public static final int DEBUG = 1;
	public static final int INFO = 2;
	public static final int WARN = 3;
	public static final int ERROR = 4;

	private static final String[] LEVEL_NAMES = { "TRACE", "DEBUG", "INFO", "WARN", "ERROR" };

	static final long MAX_FILE_SIZE = 512 * 1024;
	static final int MAX_OLD_FILES = 3;
	private static final long SWAP_INTERVAL = 1000;

	private static final Object lock = new Object();
	private static volatile int level = INFO;
	private static StringBuffer buffer = new StringBuffer();
	private static File logFile;
	private static String prefix = "";
	private static Thread swapper;
	private static volatile boolean swapperRunning;

	private Logger() {
	}

	/**
	 * Starts logging into the file fileName in the directory dir; the swapper thread runs in the
	 * given thread group (the current one when null).
	 */
	public static void initialize(String dir, String fileName, String prefix, ThreadGroup threadGroup) {
		synchronized (lock) {
			Logger.logFile = new File(dir, fileName);
			Logger.prefix = prefix == null ? "" : prefix;
			if (swapper == null) {
				swapperRunning = true;
				swapper = new Thread(threadGroup != null ? threadGroup : Thread.currentThread().getThreadGroup(),
						new Runnable() {
							public void run() {
								swap();
							}
						}, "LogSwapper");
				swapper.setDaemon(true);
				swapper.start();
			}
		}
		writeMessage("Logging into " + logFile.getAbsolutePath(), "Logger", INFO);
	}

	/**
	 * Takes the log level from the configuration: a number 0-4 or a level name. Any other value
	 * leaves the level as it is.
	 */
	public static void configure(ConfigData configData) {
		String value = configData == null ? null : configData.getLogLevel();
		if (value == null) {
			return;
		}
		value = value.trim();
		for (int i = 0; i < LEVEL_NAMES.length; i++) {
			if (LEVEL_NAMES[i].equalsIgnoreCase(value) || String.valueOf(i).equals(value)) {
				level = i;
				return;
			}
		}
	}

	public static void writeMessage(String message, String subsystem, int messageLevel) {
		writeMessage(message, subsystem, messageLevel, null);
	}

	public static void writeMessage(String message, String subsystem, int messageLevel, Throwable t) {
		if (messageLevel < level) {
			return;
		}
		String line = format(message, subsystem, messageLevel);
		if (t != null) {
			StringWriter trace = new StringWriter();
			t.printStackTrace(new PrintWriter(trace));
			line = line + System.getProperty("line.separator") + trace.toString().trim();
		}
		synchronized (lock) {
			if (logFile == null) {
				System.out.println(line);
				return;
			}
			buffer.append(line).append(System.getProperty("line.separator"));
			if (!swapperRunning) {
				flush();
			}
		}
	}

	/**
	 * Writes the message with the memory the virtual machine uses at this moment.
	 */
	public static void logMemory(String message, String subsystem) {
		Runtime runtime = Runtime.getRuntime();
		long total = runtime.totalMemory() / 1024;
		long free = runtime.freeMemory() / 1024;
		writeMessage(message + " [memory used: " + (total - free) + " KB, free: " + free + " KB, total: " + total + " KB]",
				subsystem, INFO);
	}

	/**
	 * @return paths of the current and the older log files that exist, separated by ';'
	 */
	public static String getExistingLogFiles() {
		StringBuffer result = new StringBuffer();
		synchronized (lock) {
			if (logFile != null) {
				for (int i = 0; i <= MAX_OLD_FILES; i++) {
					File file = fileOf(i);
					if (file.exists()) {
						if (result.length() > 0) {
							result.append(';');
						}
						result.append(file.getAbsolutePath());
					}
				}
			}
		}
		return result.toString();
	}

	/**
	 * Deletes the older log files and empties the current one.
	 */
	public static void deleteFiles() {
		synchronized (lock) {
			if (logFile == null) {
				return;
			}
			flush();
			for (int i = 1; i <= MAX_OLD_FILES; i++) {
				fileOf(i).delete();
			}
			logFile.delete();
		}
	}

	/**
	 * Ends the swapper thread after it has written what is buffered. Later messages are written
	 * at once.
	 */
	public static void stopSwapper() {
		Thread thread;
		synchronized (lock) {
			thread = swapper;
			swapperRunning = false;
			swapper = null;
		}
		if (thread != null) {
			thread.interrupt();
			try {
				thread.join(2 * SWAP_INTERVAL);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		synchronized (lock) {
			flush();
		}
	}

	/**
	 * Writes what is buffered and returns to the standard output.
	 */
	public static void release() {
		stopSwapper();
		synchronized (lock) {
			logFile = null;
		}
	}

	static String format(String message, String subsystem, int messageLevel) {
		String levelName = messageLevel >= 0 && messageLevel < LEVEL_NAMES.length ? LEVEL_NAMES[messageLevel] : String.valueOf(messageLevel);
		return new StringBuffer().append(prefix).append(' ')
				.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date())).append(' ')
				.append(levelName).append(" [").append(subsystem).append("] ").append(message).toString();
	}

	private static void swap() {
		while (swapperRunning) {
			try {
				Thread.sleep(SWAP_INTERVAL);
			} catch (InterruptedException e) {
				// stopSwapper flushes what is left
				return;
			}
			synchronized (lock) {
				flush();
			}
		}
	}

	/** Appends the buffer to the log file, moving the file to the older ones when it is full. Holds lock. */
	private static void flush() {
		if (logFile == null || buffer.length() == 0) {
			return;
		}
		String text = buffer.toString();
		buffer = new StringBuffer();
		if (logFile.length() > MAX_FILE_SIZE) {
			fileOf(MAX_OLD_FILES).delete();
			for (int i = MAX_OLD_FILES - 1; i >= 0; i--) {
				fileOf(i).renameTo(fileOf(i + 1));
			}
		}
		Writer out = null;
		try {
			out = new OutputStreamWriter(new FileOutputStream(logFile, true), "UTF-8");
			out.write(text);
		} catch (IOException e) {
			System.out.println("Unable to write log file " + logFile + ": " + e);
			System.out.print(text);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					System.out.println("Unable to close log file " + logFile + ": " + e);
				}
			}
		}
	}

	private static File fileOf(int index) {
		return index == 0 ? logFile : new File(logFile.getPath() + "." + index);
	}
}
