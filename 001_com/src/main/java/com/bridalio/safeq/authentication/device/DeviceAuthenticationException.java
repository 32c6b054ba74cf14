/*
 * A checked exception that device authentication managers throw, holding a message and,
 * optionally, a cause.
 */
package com.bridalio.safeq.authentication.device;

public class DeviceAuthenticationException extends Exception {

	private static final long serialVersionUID = 5341570536608334568L;

	public DeviceAuthenticationException(String string) {
		super(string);
	}

	public DeviceAuthenticationException(String string, Throwable e) {
		super(string, e);
	}

}
