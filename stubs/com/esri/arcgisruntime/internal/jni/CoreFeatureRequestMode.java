// Stand-in for the ArcGIS Runtime SDK internal enum CoreFeatureRequestMode: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreFeatureRequestMode {
  UNDEFINED, MANUALCACHE, ONINTERACTIONCACHE, ONINTERACTIONNOCACHE;

  public int getValue() { return ordinal(); }

  public static CoreFeatureRequestMode fromValue(int value) { return values()[value]; }
}
