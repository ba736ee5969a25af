// Stand-in for the ArcGIS Runtime SDK internal enum CoreLoadStatus: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum CoreLoadStatus {
  LOADED, LOADING, FAILEDTOLOAD, NOTLOADED, LOADED_WITH_ERROR;

  public int getValue() { return ordinal(); }

  public static CoreLoadStatus fromValue(int value) { return values()[value]; }
}
