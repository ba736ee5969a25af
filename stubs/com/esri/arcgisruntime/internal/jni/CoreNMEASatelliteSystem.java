// Stand-in for the ArcGIS Runtime SDK internal enum CoreNMEASatelliteSystem: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreNMEASatelliteSystem {
  UNKNOWN;

  public int getValue() { return ordinal(); }

  public static CoreNMEASatelliteSystem fromValue(int value) { return values()[value]; }
}
