// Stand-in for the ArcGIS Runtime SDK internal enum CoreUtilityAssociationType: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityAssociationType {
  CONNECTIVITY, CONTAINMENT, ATTACHMENT;

  public int getValue() { return ordinal(); }

  public static CoreUtilityAssociationType fromValue(int value) { return values()[value]; }
}
