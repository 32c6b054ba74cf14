/*
 * Holds one billing code's id, code text, description and a flag for sub-codes. The class has no
 * setters and its fields are private, so outside this class they can be filled only by reflection.
 */
package com.bridalio.terminal.billingcode;

/**
 * One billing code of a billing code list. hasChildren tells whether it has sub-codes.
 */
public class BillingCode {

  private Long id;
  private String code;
  private String description;
  /**
   * A Boolean that stays null when not filled in, so unboxing getHasChildren() into a boolean
   * would throw.
   */
  private Boolean hasChildren;

  public BillingCode() {
  }

  public Long getId() {
    return this.id;
  }

  public String getCode() {
    return this.code;
  }

  public String getDescription() {
    return this.description;
  }

  public Boolean getHasChildren() {
    return this.hasChildren;
  }

  public String toString() {
    return new StringBuffer().append("BillingCode{").append("id=").append(this.id).append(", code=").append(this.code).append(", description=").append(this.description).append(", hasChildren=").append(this.hasChildren).append('}').toString();
  }
}
