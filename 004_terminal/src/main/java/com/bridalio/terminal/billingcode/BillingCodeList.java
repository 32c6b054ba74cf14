/*
 * Holds one page of billing codes as returned by BillingCodeClient, with the parent node's id,
 * code, description and description path and the currently selected code. asMap flattens it by
 * starting from the base model's map and adding each field declared in this class by reflection,
 * keyed by field name. The Class object used for that lookup is resolved by name once and cached
 * in a static field.
 */
package com.bridalio.terminal.billingcode;

import com.bridalio.terminal.SqtaModelBase;

import java.lang.reflect.Field;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BillingCodeList extends SqtaModelBase{
  private final Logger log = LoggerFactory.getLogger(this.getClass());

  /**
   * The page of codes itself. It has no check against pageSize and may be null when never set.
   */
  private BillingCode[] billingCodes;
  private Long parentId;
  private String parentCode;
  private String parentDescription;
  private String[] parentDescriptionPath;
  private BillingCode selectedBillingCode;

  /**
   * The result depends on SqtaModelBase.asMap for the base entries. Fields of this class are added
   * on top of them.
   */
  public Map asMap() {
    Map retval = super.asMap();
    // The class is resolved on the first call and reused after that. getDeclaredFields returns
    // private and static fields alike, so the map also gets entries named log and
    // billingCodeListClass. Any key the base map already holds under the same name is replaced.
    Class listClass=billingCodeListClass==null?(billingCodeListClass=classForName("com.bridalio.terminal.billingcode.BillingCodeList")):billingCodeListClass;Field[] fields = listClass.getDeclaredFields();
    for (int i = 0; i < fields.length; i++) {
      Field field = fields[i];
      try {
        // Private fields can be read without setAccessible because the calling code belongs to the
        // declaring class. Static fields give the same value whatever object is passed.
        retval.put(field.getName(), field.get(this));
      } catch (IllegalAccessException e) {
        // A field that cannot be read is logged and left out, and the map is still returned with
        // the other entries.
        log.error("Unable to convert bean field '{}' to map. Details: {}", field.getName(), e.getMessage());
      } 
    } 
    return retval;
  }

  public BillingCode[] getBillingCodes() {
    return this.billingCodes;
  }

  public void setBillingCodes(BillingCode[] billingCodes) {
    this.billingCodes = billingCodes;
  }

  public Long getParentId() {
    return this.parentId;
  }

  public void setParentId(Long parentId) {
    this.parentId = parentId;
  }

  public String getParentCode() {
    return this.parentCode;
  }

  public void setParentCode(String parentCode) {
    this.parentCode = parentCode;
  }

  public String getParentDescription() {
    return this.parentDescription;
  }

  public void setParentDescription(String parentDescription) {
    this.parentDescription = parentDescription;
  }

  public String[] getParentDescriptionPath() {
    return this.parentDescriptionPath;
  }

  public BillingCode getSelectedBillingCode() {
    return this.selectedBillingCode;
  }

  public void setSelectedBillingCode(BillingCode selectedBillingCode) {
    this.selectedBillingCode = selectedBillingCode;
  }

  /**
   * Null until the first asMap call. Concurrent first calls each look up the class and store the
   * same result.
   */
  static Class billingCodeListClass;
  /**
   * Turns a missing class into an unchecked NoClassDefFoundError that carries the
   * ClassNotFoundException as its cause, so asMap needs no throws clause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    } 
  }
}
