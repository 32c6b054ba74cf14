/*
 * An insertion-ordered map whose getItemType reports ExtendedJobMetadata to the HTTP client parser
 * through TypedMap.
 */
package com.bridalio.terminal.billingcode;

import com.bridalio.http.client.parser.TypedMap;

import java.util.LinkedHashMap;

public class ExtendedJobsMetadataMap extends LinkedHashMap implements TypedMap {

  public Class getItemType() {
    // The class is looked up by name on the first call and cached. A missing class surfaces as
    // NoClassDefFoundError.
    return extendedJobMetadataClass==null?(extendedJobMetadataClass=classForName("com.bridalio.terminal.billingcode.ExtendedJobMetadata")):extendedJobMetadataClass;
  }

  static Class extendedJobMetadataClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    } 
  }
}
