/*
 * Checked exception for entitlement calls, with message and message-plus-cause constructors.
 * Unlike CopyClientException, it has no cause-only constructor.
 */
package com.bridalio.terminal.entitlement;

public class EntitlementException extends Exception {
  public EntitlementException() {}

  public EntitlementException(String string, Throwable throwable) {
    super(string, throwable);
  }

  public EntitlementException(String string) {
    super(string);
  }
}
