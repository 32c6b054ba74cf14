package com.bridalio.safeq.scan.framework;

/**
 * Interface which is used to be detected by DSDK as an handler, which
 * processes various type of events invoked in the system.
 *
 * Most of kinds of the events are SYNCHRONOUS, thus JVM, which calls
 * the handler methods waits for result of the call.
 *
 * So, you should assure implementation of the DSDK event handling
 * does not block the calling thread by waiting for some action
 * execution. Whenever a handler implementation needs to block
 * calling thread, it should be started in an extra thread,
 * while the handler may return some special value to DSDK,
 * ensuring that calling thread may continue in processing.
 *
 */
public interface EventHandler {
}
