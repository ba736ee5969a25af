// Stand-in for the ArcGIS Runtime SDK internal enum CoreUtilitySubnetworkControllerType: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilitySubnetworkControllerType {
  NONE, SOURCE, SINK;

  public int getValue() { return ordinal(); }

  public static CoreUtilitySubnetworkControllerType fromValue(int value) { return values()[value]; }
}
