/*
 * User model built on SqtaModelBase with getters only. equals combines super.equals with username,
 * name and userRights compared element by element; billingCode, logoutTimeout and hasEntitlement
 * play no part in it. toString prints the rights as a list and leaves out the billing code.
 */
package com.bridalio.terminal.embedded;

import com.bridalio.terminal.SqtaModelBase;
import com.bridalio.terminal.billingcode.BillingCode;

import java.util.Arrays;

/**
 * The user logged in at the terminal, as sent under "_embedded.loggedUserInfo" or by
 * "auth/loggedUserInfo". The application links of the user come in "_links".
 */
public class LoggedUser extends SqtaModelBase {

  private String username;

  private String name;

  /**
   * Compared by content in equals, but not part of hashCode.
   */
  private String[] userRights;

  private BillingCode billingCode;

  /**
   * An Integer, so it stays null when not filled in.
   */
  private Integer logoutTimeout;

  private boolean hasEntitlement;

  public LoggedUser() {}

  public String getUsername() {
    return this.username;
  }

  public String getName() {
    return this.name;
  }

  public String[] getUserRights() {
    return this.userRights;
  }

  public BillingCode getBillingCode() {
    return this.billingCode;
  }

  public Integer getLogoutTimeout() {
    return this.logoutTimeout;
  }

  public boolean hasEntitlement() {
    return this.hasEntitlement;
  }

  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }

    final LoggedUser that = ((LoggedUser)o);

    if (this.username != null?!this.username.equals(that.username):that.username != null) {
      return false;
    }
    if (this.name != null?!this.name.equals(that.name):that.name != null) {
      return false;
    }
    // Arrays.equals treats two null arrays as equal and compares non-null ones element by element.
    return Arrays.equals(this.userRights, that.userRights);
  }

  public int hashCode() {
    // Leaves out userRights; users that are equal still share super's hash, username and name, so
    // equal objects still get the same hash.
    int result=super.hashCode();
    result=31 * result+(this.username != null?this.username.hashCode():0);
    result=31 * result+(this.name != null?this.name.hashCode():0);
    return result;
  }

  public String toString() {
    return new StringBuffer().append("LoggedUser{").append("username=").append(this.username).append(", name=").append(this.name).append(", userRights=").append(this.userRights == null ? null : Arrays.asList(this.userRights)).append(", logoutTimeout=").append(this.logoutTimeout).append(", hasEntitlement=").append(this.hasEntitlement).append('}').toString();
  }
}
