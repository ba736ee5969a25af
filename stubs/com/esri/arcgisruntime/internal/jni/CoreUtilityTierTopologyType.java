// Stand-in for the ArcGIS Runtime SDK internal enum CoreUtilityTierTopologyType: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityTierTopologyType {
  RADIAL, MESH;

  public int getValue() { return ordinal(); }

  public static CoreUtilityTierTopologyType fromValue(int value) { return values()[value]; }
}
