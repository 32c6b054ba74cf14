/*
 * Wraps standard error in a PrintStream that puts a timestamp before each println(String) line,
 * but only while the static enabled flag is on. Callers share one static instance through
 * getInstance().
 */
package com.bridalio.safeq.scan.framework;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Logging stream.
 *
 * All log written into this stream will also contain date and time.
 */
public class ApLogStream extends PrintStream {
    static private ApLogStream instance = new ApLogStream(System.err);

    private static boolean enabledFlag = false;
    private static int logLevel = 1;

    protected ApLogStream(OutputStream out) {
        super(out);
    }

    @Override
    public void println(String x) {
        // When the flag is off, the line is dropped. Only println(String) is overridden here, so
        // the other print and println overloads write through PrintStream without the gate or the
        // stamp.
        if (enabledFlag) {
            // Write timestamp first.
            super.print(DateTimeUtility.getRealTime().getDateTimeString() + " ");

            // Write log line then.
            super.println(x);
        }
    }

    public static void setLevel(int level) {
        logLevel = level;
    }

    public static int getLevel() {
        return logLevel;
    }

    public static void setEnabledFlag(boolean flag) {
        enabledFlag = flag;
    }

    public static boolean getEnabledFlag() {
        return enabledFlag;
    }

    public static ApLogStream getInstance() {
        if (instance == null) {
            instance = new ApLogStream(System.err);
        }
        return instance;
    }
}
