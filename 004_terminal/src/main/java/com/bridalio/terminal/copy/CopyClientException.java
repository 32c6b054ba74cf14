/*
 * Checked exception for copy client failures, with the usual message, cause and message-plus-cause
 * constructors.
 */
package com.bridalio.terminal.copy;

public class CopyClientException extends Exception {

  public CopyClientException() {}

  public CopyClientException(String s) {
    super(s);
  }

  public CopyClientException(String message, Throwable cause) {
    super(message, cause);
  }

  public CopyClientException(Throwable cause) {
    super(cause);
  }
}
