package com.bridalio.terminal.embedded;

/**
 * Client settings sent with a model under "_embedded"; the terminal reads none of them.
 */
public class ClientSettings {

  public ClientSettings() {}
}
