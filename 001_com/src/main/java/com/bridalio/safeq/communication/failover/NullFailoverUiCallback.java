/*
 * Failover UI callback that ignores both of its notifications, for providers that require some
 * callback.
 */
package com.bridalio.safeq.communication.failover;

import com.bridalio.terminal.failover.FailoverUiCallback;

public class NullFailoverUiCallback implements FailoverUiCallback {

	@Override
	public void newAddressResolved(String serverAddress) {
	}

	@Override
	public void failoverFailed() {
	}
}
