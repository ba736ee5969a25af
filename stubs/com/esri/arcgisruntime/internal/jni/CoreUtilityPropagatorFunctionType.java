// Stand-in for the ArcGIS Runtime SDK internal enum CoreUtilityPropagatorFunctionType: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityPropagatorFunctionType {
  BITWISEAND, MAX, MIN;

  public int getValue() { return ordinal(); }

  public static CoreUtilityPropagatorFunctionType fromValue(int value) { return values()[value]; }
}
