/*
 * Groups the logged-in user's info with the client settings for an embedded terminal. Both are set
 * through the constructor or setters, and either may be null. Equality and hashing depend on both
 * parts, so they rest on the equals and hashCode of LoggedUser and ClientSettings.
 */
package com.bridalio.terminal.embedded;

public class EmbeddedTerminal {

  private LoggedUser loggedUserInfo;

  private ClientSettings clientSettings;

  public EmbeddedTerminal() {}

  /**
   * The loggedUser argument is stored as loggedUserInfo, the name the getter and setter use.
   */
  public EmbeddedTerminal(final LoggedUser loggedUser, final ClientSettings clientSettings) {
    this.loggedUserInfo = loggedUser;
    this.clientSettings = clientSettings;
  }

  public LoggedUser getLoggedUserInfo() {
    return this.loggedUserInfo;
  }

  public void setLoggedUserInfo(final LoggedUser loggedUserInfo) {
    this.loggedUserInfo = loggedUserInfo;
  }

  public ClientSettings getClientSettings() {
    return this.clientSettings;
  }

  public void setClientSettings(final ClientSettings clientSettings) {
    this.clientSettings = clientSettings;
  }

  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison keeps subclass instances from matching.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final EmbeddedTerminal that = ((EmbeddedTerminal)o);

    if (this.clientSettings != null?!this.clientSettings.equals(that.clientSettings):that.clientSettings != null) {
    	return false;
    }
    if (this.loggedUserInfo != null?!this.loggedUserInfo.equals(that.loggedUserInfo):that.loggedUserInfo != null) {
    	return false;
    }

    return true;
  }

  public int hashCode() {
    // For example, when loggedUserInfo hashes to h and clientSettings is null, the result is
    // 31*h+0 = 31*h.
    int result=0;
    result=(this.loggedUserInfo != null?this.loggedUserInfo.hashCode():0);
    result=31 * result+(this.clientSettings != null?this.clientSettings.hashCode():0);
    return result;
  }

  public String toString() {
    return new StringBuffer().append("EmbeddedTerminal{").append("loggedUserInfo=").append(this.loggedUserInfo).append(", clientSettings=").append(this.clientSettings).append('}').toString();
  }
}
