// Stand-in for the ArcGIS Runtime SDK internal enum CoreNMEAAccuracyType: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreNMEAAccuracyType {
  GST, GSA, GGA;

  public int getValue() { return ordinal(); }

  public static CoreNMEAAccuracyType fromValue(int value) { return values()[value]; }
}
