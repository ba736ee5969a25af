// Stand-in for the ArcGIS Runtime SDK internal enum LoadStatus2: a value list of the native core;
// the native side takes getValue().
package com.esri.arcgisruntime.internal.jni;

public enum LoadStatus2 {
  LOADED, LOADING, FAILEDTOLOAD, NOTLOADED, LOADED_WITH_ERROR;

  public int getValue() { return ordinal(); }

  public static LoadStatus2 fromValue(int value) { return values()[value]; }
}
