// Stand-in for the ArcGIS Runtime SDK internal enum CoreUtilityTierType: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityTierType {
  HIERARCHICAL, PARTITIONED;

  public int getValue() { return ordinal(); }

  public static CoreUtilityTierType fromValue(int value) { return values()[value]; }
}
