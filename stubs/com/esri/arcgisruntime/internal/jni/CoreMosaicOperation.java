// Stand-in for the ArcGIS Runtime SDK internal enum CoreMosaicOperation: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreMosaicOperation {
  FIRST, LAST, MIN, MAX, MEAN, BLEND, SUM;

  public int getValue() { return ordinal(); }

  public static CoreMosaicOperation fromValue(int value) { return values()[value]; }
}
