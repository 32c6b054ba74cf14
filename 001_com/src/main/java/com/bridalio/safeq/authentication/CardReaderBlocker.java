/*
 * Holds a volatile flag that marks the card reader as blocked, so other threads see its latest
 * value. block and unblock log only when the value actually changes, so repeated calls just leave
 * the flag as it is.
 */
package com.bridalio.safeq.authentication;

import eu.bridalio.logger.Log;
import eu.bridalio.logger.LoggerFactory;

public class CardReaderBlocker {
	private final Log log = LoggerFactory.getLogger(this);

	private volatile boolean blocked = false;

	public void block() {
		if (!blocked) {
			log.debug("Blocking card reader...");
			
			blocked = true;
		}
	}

	public void unblock() {
		if (blocked) {
			log.debug("Unblocking card reader...");
			
			blocked = false;
		}
	}

	public boolean isBlocked() {
		return blocked;
	}

}
