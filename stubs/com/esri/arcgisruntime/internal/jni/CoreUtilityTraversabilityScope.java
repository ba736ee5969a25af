// Stand-in for the ArcGIS Runtime SDK internal enum CoreUtilityTraversabilityScope: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreUtilityTraversabilityScope {
  JUNCTIONSANDEDGES, JUNCTIONS, EDGES;

  public int getValue() { return ordinal(); }

  public static CoreUtilityTraversabilityScope fromValue(int value) { return values()[value]; }
}
