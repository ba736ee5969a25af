// Stand-in for the ArcGIS Runtime SDK internal enum CoreNMEAFixType: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreNMEAFixType {
  INVALID, STANDARD, DGPS, PPS, RTK, FRTK, ESTIMATED, MANUAL, SIMULATION;

  public int getValue() { return ordinal(); }

  public static CoreNMEAFixType fromValue(int value) { return values()[value]; }
}
