/*
 * Mutable holder for how a balance is shown: a format string, a credit value, a virtual value and
 * a flag that says whether the virtual value is shown. equals and hashCode cover all four fields
 * with null-safe checks, so two instances match only when each field matches, with null matching
 * null. toString prints all four fields for logs.
 */
package com.bridalio.terminal.embedded;

public class BalanceVisualizationData {
  private String format;

  private String credit;

  private boolean showVirtual;

  private String virtual;

  /**
   * The no-argument constructor leaves the three strings null and showVirtual false.
   */
  public BalanceVisualizationData() {}

  /**
   * Stores each argument as given, without checks. Any field may be null except the primitive
   * flag.
   */
  public BalanceVisualizationData(final String format, final String credit, final boolean showVirtual, final String virtual) {
    this.format = format;
    this.credit = credit;
    this.showVirtual = showVirtual;
    this.virtual = virtual;
  }

  public String getFormat() {
    return this.format;
  }

  public String getCredit() {
    return this.credit;
  }

  public boolean isShowVirtual() {
    return this.showVirtual;
  }

  public String getVirtual() {
    return this.virtual;
  }

  public void setFormat(final String format) {
    this.format = format;
  }

  public void setCredit(final String credit) {
    this.credit = credit;
  }

  public void setShowVirtual(final boolean showVirtual) {
    this.showVirtual = showVirtual;
  }

  public void setVirtual(final String virtual) {
    this.virtual = virtual;
  }

  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    final BalanceVisualizationData that = ((BalanceVisualizationData)o);

    if (this.credit != null?!this.credit.equals(that.credit):that.credit != null) {
    	return false;
    }
    if (this.virtual != null?!this.virtual.equals(that.virtual):that.virtual != null) {
    	return false;
    }
    // The flag is a primitive, so it is compared directly with no null case.
    if (this.showVirtual != that.showVirtual) {
    	return false;
    }
    if (this.format != null?!this.format.equals(that.format):that.format != null) {
    	return false;
    }

    return true;
  }

  public int hashCode() {
    // Folds the fields in declaration order with multiplier 31, counting nulls and false as 0. For
    // example, all strings null with showVirtual true gives 0, 0, 1, then 31*1+0 = 31.
    int result=0;
    result=(this.format != null?this.format.hashCode():0);
    result=31 * result+(this.credit != null?this.credit.hashCode():0);
    result=31 * result+(this.showVirtual ? 1 : 0);
    result=31 * result+(this.virtual != null?this.virtual.hashCode():0);
    return result;
  }

  public String toString() {
    // format is printed in quotes, while credit and virtual are printed without them.
    return new StringBuffer().append("BalanceVisualizationData{").append("format=\'").append(this.format).append('\'').append(", credit=").append(this.credit).append(", showVirtual=").append(this.showVirtual).append(", virtual=").append(this.virtual).append('}').toString();
  }
}
